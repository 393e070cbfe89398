package app.pelsaren;

import android.graphics.Rect;
import android.transition.Transition;

/**
 * Gives a transition a fixed epicenter. Kind 0 is a view's bounds and always used; kind 1 is a
 * given rect, where null or empty means no epicenter.
 */
public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect rect;
    public final int kind;

    public RectEpicenterCallback(Rect rect, int kind) {
        this.rect = rect;
        this.kind = kind;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        if (this.kind == 1 && (this.rect == null || this.rect.isEmpty())) {
            return null;
        }
        return this.rect;
    }
}
