package app.pelsaren;

/**
 * Single-method contract for supplying the drawer toggle delegate.
 */
public interface DrawerToggleDelegateProvider {
    a3 getDrawerToggleDelegate();
}
