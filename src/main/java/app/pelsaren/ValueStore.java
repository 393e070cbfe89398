/*
 * Holds a HashMap of entries plus one shared static DataLoaderFactoryImpl default.
 */
package app.pelsaren;

import java.util.HashMap;

public final class ValueStore {

    public static final DataLoaderFactoryImpl DEFAULT = new DataLoaderFactoryImpl(0);

    public final HashMap entries = new HashMap();
}
