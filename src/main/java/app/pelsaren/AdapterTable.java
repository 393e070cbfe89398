package app.pelsaren;

import java.util.HashMap;

/** Game adapters by game id. */
public final class AdapterTable extends HashMap<String, ChatSource> {
}
