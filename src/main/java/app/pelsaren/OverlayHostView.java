package app.pelsaren;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws parts of its animation in the content root's overlay; the overlay items are
 * removed when the animation ends.
 */
public abstract class OverlayHostView extends View {
    public final List<OverlayItem> overlays = new ArrayList<>();

    public OverlayHostView(Context context) {
        super(context);
    }
}
