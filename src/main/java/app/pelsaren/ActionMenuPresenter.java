package app.pelsaren;

/**
 * The presenter of a menu shown as action buttons: c is its menu, h its menu view, i the overflow
 * button, w the callback its popups report to, s the overflow popup, t the submenu popup and
 * pendingPopup the posted task that opens the overflow popup.
 */
public class ActionMenuPresenter implements OverflowPresenter {
    public MenuBuilder c;
    public Object h;
    public OverflowMenuButton i;
    public ContentInfoWrapper w;
    public OverflowMenuPopup s;
    public OverflowMenuPopup t;
    public Runnable pendingPopup;

    @Override
    public boolean isOverflowShowing() {
        return s != null && s.isShowing();
    }
}
