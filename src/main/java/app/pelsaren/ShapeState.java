/*
 * Holds the drawing parameters of a shape drawable as a Drawable.ConstantState: shape model,
 * tints, tint mode, scale, alpha, insets, translation, elevation, padding and paint style. The
 * copy constructor produces a new state with the same values, and newDrawable builds a
 * ShapeDrawable2 bound to this state.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeState extends Drawable.ConstantState {
    public ShapeAppearanceModel shape;

    public ElevationOverlayProvider shapeState;

    public float cornerRadius;

    public ColorStateList backgroundTint = null;

    public ColorStateList strokeTint = null;

    public ColorStateList rippleTint = null;

    public ColorStateList iconTint = null;
    /**
     * Stays SRC_IN until a caller sets another mode.
     */
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * Drawable alpha in the 0 to 255 range; the default of 255 is fully opaque.
     */
    public int alpha = 255;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float elevation = 0.0f;
    public boolean hasShadow = false;

    /**
     * Null means no padding has been set.
     */
    public Rect padding = null;

    /**
     * Defaults to FILL_AND_STROKE.
     */
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ShapeState(ShapeAppearanceModel shapeAppearanceModel) {
        this.shape = shapeAppearanceModel;
        this.shapeState = null;
    }

    /**
     * Copies every field. The ColorStateList, shape model and overlay references are shared with
     * the original, while padding gets its own Rect, so changing one state's padding leaves the
     * other's unchanged.
     */
    public ShapeState(ShapeState orig) {
        this.shape = orig.shape;
        this.shapeState = orig.shapeState;
        this.cornerRadius = orig.cornerRadius;
        this.backgroundTint = orig.backgroundTint;
        this.strokeTint = orig.strokeTint;
        this.tintMode = orig.tintMode;
        this.iconTint = orig.iconTint;
        this.alpha = orig.alpha;
        this.scaleX = orig.scaleX;
        this.insetRight = orig.insetRight;
        this.insetLeft = orig.insetLeft;
        this.hasShadow = orig.hasShadow;
        this.scaleY = orig.scaleY;
        this.translateX = orig.translateX;
        this.translateY = orig.translateY;
        this.elevation = orig.elevation;
        this.insetTop = orig.insetTop;
        this.insetBottom = orig.insetBottom;
        this.rippleTint = orig.rippleTint;
        this.paintStyle = orig.paintStyle;
        if (orig.padding != null) {
            this.padding = new Rect(orig.padding);
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Returns 0, so this state declares no configuration changes.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // The new drawable is given this state object itself and is marked mutated at once.
        ShapeDrawable2 drawable = new ShapeDrawable2(this);
        drawable.mutated = true;
        return drawable;
    }
}
