/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable: a transparent shape that only carries a stroke,
 * drawn under the tinted main shape. updateBackground reads the public fields, creates this stack
 * and installs it with setInternalBackground. getBackgroundShape and getStrokeLayer later walk
 * that stack, so updateShapeAppearance and updateColors change nothing until a background has been
 * built. updatePadding moves the button's padding by the change in the top and bottom insets and
 * rebuilds the background unless backgroundLocked is set.
 */
package app.pelsaren;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.lorlenix.pelsaren.R;

public final class ButtonBackgroundHelper {
    public int backgroundColor;
    public ColorStateList backgroundTintList;
    public int elevation;
    public final MaterialButton button;
    public boolean checkable;
    public int strokeWidth;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean pressed;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearance;
    /**
     * When true, the lower layer's stroke uses the view's theme colorSurface; when false it gets
     * color 0, which is fully transparent.
     */
    public boolean shouldDrawSurfaceColorStroke;
    // when set, padding changes do not rebuild the background
    public boolean backgroundLocked;
    public boolean toggleable;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    /**
     * Shape filled with tint -1 (0xFFFFFFFF, opaque white), passed to the RippleDrawable as its
     * mask so the ripple follows the button's shape.
     */
    public ShapeDrawable2 rippleMask;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.shouldDrawSurfaceColorStroke = false;
        this.backgroundLocked = false;
        this.pressed = false;
        this.toggleable = true;
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1. It returns null
     * when no ripple exists or the ripple holds only its content layer. For the ripple built by
     * updateBackground (content plus mask, two layers), index 1 is the mask.
     */
    public final Shapeable getStrokeLayer() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (Shapeable) this.rippleDrawable.getDrawable(2) : (Shapeable) this.rippleDrawable.getDrawable(1);
    }

    // layer 0 of the inset layer list is the surface stroke shape, layer 1 the main shape
    public final ShapeDrawable2 getBackgroundShape(boolean surfaceLayer) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // The casts assume layer 0 is the InsetDrawable built by updateBackground; any other
        // drawable there makes this throw ClassCastException.
        return (ShapeDrawable2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
    }

    /**
     * Stores the model so the next updateBackground uses it, then pushes it to whichever built
     * shapes exist. Each getter is called twice, so the layer tree is walked again for each call.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        if (getBackgroundShape(false) != null) {
            getBackgroundShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getBackgroundShape(true) != null) {
            getBackgroundShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeLayer() != null) {
            getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding is read before the inset fields change and is then shifted by the inset difference.
     * Example: paddingTop 12, old insetTop 6, new insetTop 10 gives paddingTop 12 + 10 - 6 = 16.
     * Start and end padding stay as they were.
     */
    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetTop = newInsetTop;
        this.insetBottom = newInsetBottom;
        // When locked, the inset fields still take the new values, but the drawable keeps its old
        // insets until updateBackground runs again.
        if (!this.backgroundLocked) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(this.button, paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        ShapeDrawable2 shapeDrawable2 = new ShapeDrawable2(this.shapeAppearance);
        shapeDrawable2.initialize(this.button.getContext());
        DrawableTintUtils.setTintList(shapeDrawable2, this.backgroundTintList);
        // tintMode is applied only when non-null, so a null mode leaves the drawable's default
        // mode in place.
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableTintUtils.setTintMode(shapeDrawable2, mode);
        }
        shapeDrawable2.setStrokeWidth(this.strokeWidth);
        shapeDrawable2.setStrokeColor(this.strokeColor);
        // Tint 0 makes this shape's fill transparent, so only its stroke can show. It is drawn
        // first in the LayerDrawable, which places it under the main shape.
        ShapeDrawable2 shapeDrawable22 = new ShapeDrawable2(this.shapeAppearance);
        shapeDrawable22.setTint(0);
        int surfaceStrokeColor = this.shouldDrawSurfaceColorStroke ? AppHelper.getViewThemeColor(this.button, R.attr.colorSurface) : 0;
        shapeDrawable22.setStrokeWidth(this.strokeWidth);
        shapeDrawable22.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
        this.rippleMask = new ShapeDrawable2(this.shapeAppearance);
        DrawableTintUtils.setTint(this.rippleMask, -1);
        // The array order (surface shape, then main shape) is what gives getBackgroundShape its
        // indices 0 and 1. The insets wrap both shapes together, while the mask is passed to the
        // ripple without them.
        this.rippleDrawable = new RippleDrawable(RippleColorUtils.sanitize(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{shapeDrawable22, shapeDrawable2}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.rippleMask);
        this.button.setInternalBackground(this.rippleDrawable);
        // The new main shape gets the elevation (its stroke width stays the one set
        // above) and the button's current drawable state at once.
        ShapeDrawable2 backgroundShape = getBackgroundShape(false);
        // getBackgroundShape returns null only if the ripple has no layers, which cannot happen
        // right after the build above.
        if (backgroundShape != null) {
            backgroundShape.setElevation(this.elevation);
            backgroundShape.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies stroke width and colors to the built shapes without creating new ones; tint and
     * shape stay untouched. Nothing happens before updateBackground, and the surface layer is
     * updated only when the main shape was found, since both come from the same LayerDrawable.
     */
    public final void updateColors() {
        ShapeDrawable2 backgroundShape = getBackgroundShape(false);
        ShapeDrawable2 backgroundShape2 = getBackgroundShape(true);
        if (backgroundShape != null) {
            backgroundShape.setStrokeWidth(this.strokeWidth);
            backgroundShape.setStrokeColor(this.strokeColor);
            if (backgroundShape2 != null) {
                int surfaceStrokeColor = this.shouldDrawSurfaceColorStroke ? AppHelper.getViewThemeColor(this.button, R.attr.colorSurface) : 0;
                backgroundShape2.setStrokeWidth(this.strokeWidth);
                backgroundShape2.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
            }
        }
    }
}
