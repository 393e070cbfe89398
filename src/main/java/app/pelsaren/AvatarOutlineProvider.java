package app.pelsaren;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Round clip for avatar images (kind 0: account screen, 1: personal profile); a non-square view
 * gets an oval.
 */
public final class AvatarOutlineProvider extends ViewOutlineProvider {
    public final int kind;

    public AvatarOutlineProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        d10.o(view, "view");
        d10.o(outline, "outline");
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
