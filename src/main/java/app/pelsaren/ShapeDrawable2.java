package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Material's MaterialShapeDrawable under the name the app's button, dialog and app-bar code uses;
 * the extra members hand on to the real drawable.
 */
public class ShapeDrawable2 extends MaterialShapeDrawable {
    /** Set by a ShapeState that made this drawable: the drawable is already its own copy. */
    public boolean mutated;

    public ShapeDrawable2(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    public ShapeDrawable2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** A drawable drawn from a ShapeState: its shape, colours, alpha, elevation and paint style. */
    public ShapeDrawable2(ShapeState state) {
        super(state.shape != null ? state.shape : new ShapeAppearanceModel());
        if (state.backgroundTint != null) {
            setFillColor(state.backgroundTint);
        }
        if (state.strokeTint != null) {
            setStrokeColor(state.strokeTint);
        }
        if (state.iconTint != null) {
            setTintList(state.iconTint);
        }
        if (state.tintMode != null) {
            setTintMode(state.tintMode);
        }
        setAlpha(state.alpha);
        setElevation(state.elevation);
        setPaintStyle(state.paintStyle);
    }

    public final void initialize(Context context) {
        initializeElevationOverlay(context);
    }

    public final void initElevationOverlay(Context context) {
        initializeElevationOverlay(context);
    }
}
