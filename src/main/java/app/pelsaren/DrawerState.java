package app.pelsaren;

/** The drawer peek posted by a DrawerLayout drag callback (DeferredAction2 case 6): one side's drawer. */
public final class DrawerState {
    public final int gravity;
    public final DrawerDragHelper dragHelper;
    public final DrawerHost drawerLayout;

    public DrawerState(int gravity, DrawerDragHelper dragHelper, DrawerHost drawerLayout) {
        this.gravity = gravity;
        this.dragHelper = dragHelper;
        this.drawerLayout = drawerLayout;
    }
}
