package app.pelsaren;

import androidx.drawerlayout.widget.DrawerLayout;

/** DrawerLayout.LayoutParams with the peeking flag in view, as DeferredAction2 (case 6) sets it. */
public class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public boolean peeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
