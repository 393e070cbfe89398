/*
 * Abstract set whose size comes from the count each subclass implements.
 */
package app.pelsaren;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet
    implements Set, ManagedSessionScope {

  public abstract int count();

  @Override
  public final int size() {
    return count();
  }
}
