/*
 * A Property whose get and set branch on kind. Kind 6 goes through ViewTransformCompat.impl's
 * alpha accessors, and every other kind reads or writes the view's clip bounds as a Rect.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * Animatable view properties of transitions: kind 6 is the transition alpha, kind 7 the clip
 * bounds.
 */
public final class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(int kind, Class type, String name) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        if (this.kind == 6) {
            return ViewTransformCompat.impl.getAlpha(view);
        }
        return view.getClipBounds();
    }

    @Override
    public void set(Object object, Object value) {
        View view = (View) object;
        if (this.kind == 6) {
            // value must be a Float for kind 6 and a Rect otherwise; any other type fails the
            // cast.
            ViewTransformCompat.impl.setAlpha(view, (Float) value);
        } else {
            view.setClipBounds((Rect) value);
        }
    }
}
