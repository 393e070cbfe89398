package app.pelsaren;

import java.util.LinkedHashSet;

public final class SharedRegistry {
  public static final SharedRegistry INSTANCE = new SharedRegistry();

  /**
   * Static, so one set serves the whole process; LinkedHashSet keeps insertion order and has no
   * locking of its own.
   */
  public static final LinkedHashSet registry = new LinkedHashSet<>();
}
