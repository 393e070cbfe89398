package app.pelsaren;

/**
 * Hides and shows the system bars of a window. Types are WindowInsetsCompat.Type bits
 * (1 status bars, 2 navigation bars, 4 caption bar, 8 IME).
 */
public abstract class SystemBarsController {
    /** Bars hidden by hide() come back on a swipe and hide again by themselves. */
    public abstract void showTransientBarsBySwipe();

    public abstract void hide(int types);
}
