/*
 * Animatable property that reads and writes a Drawable's top-left corner as a PointF while keeping
 * its width and height; bounds must be assigned a Rect before use, and get and set both reuse it
 * as scratch.
 */
package app.pelsaren;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableBoundsProperty extends Property {
    public Rect bounds;

    public DrawableBoundsProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        Drawable drawable = (Drawable) obj;
        Rect rect = this.bounds;
        drawable.copyBounds(rect);
        return new PointF(rect.left, rect.top);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        PointF pointF = (PointF) obj2;
        Rect rect = this.bounds;
        drawable.copyBounds(rect);
        // Coordinates are rounded, so PointF(10.6, 3.4) moves the bounds' top-left corner to (11,
        // 3).
        rect.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
        drawable.setBounds(rect);
    }
}
