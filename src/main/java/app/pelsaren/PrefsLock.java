package app.pelsaren;

/** Lock held while the local youth-mode PIN keys in "pelsaren_prefs" are read and written together. */
public final class PrefsLock {
    public static final PrefsLock INSTANCE = new PrefsLock();

    private PrefsLock() {
    }
}
