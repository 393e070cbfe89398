package app.pelsaren;

/** A presenter of a menu: its menu and the callback told when menus close or submenus open. */
public abstract class MenuPresenterBase {
    public MenuBuilder menu;
    public RecordStateListener callback;
}
