/*
 * Static state for caching one reflected Method: a fetched flag, a lock object and the Method.
 */
package app.pelsaren;

import java.lang.reflect.Method;

public abstract class ReflectionCache {

    public static boolean methodFetched;
    public static final Object monitor = new Object();
    public static Method method;

}
