package app.pelsaren;

/** Presents a menu's overflow items; isOverflowShowing is true while their popup is up. */
public interface OverflowPresenter {
    boolean isOverflowShowing();
}
