/*
 * Lazily created single holder for one TypefaceCache, using double-checked locking. The volatile
 * field publishes the fully built instance to other threads, and the lock lets only one be
 * created.
 */
package app.pelsaren;

public final class TypefaceHolder extends FontResult {
    public final TypefaceCache cache = new TypefaceCache();
    public static volatile TypefaceHolder instance;

    public static TypefaceHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TypefaceHolder.class) {
            if (instance == null) {
                instance = new TypefaceHolder();
            }
        }
        return instance;
    }
}
