/*
 * Declares one getter through which an implementer hands out its ToggleDelegate.
 */
package app.pelsaren;

public interface DrawerToggleDelegateProvider {
    ToggleDelegate getDrawerToggleDelegate();
}
