/*
 * Base for constraint helpers that push their own visibility and elevation onto the views they
 * reference. init reads two optional flags from styled attributes, and onAttachedToWindow applies
 * them once the helper is attached to a ConstraintLayout. Later setElevation and setVisibility
 * calls re-run applyLayoutFeatures on that parent. Subclasses supply applyConstraints.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHelperView extends ConstraintHelper {

    /**
     * Set when attribute 6 is present; the helper's visibility is then copied to each referenced
     * view.
     */
    public boolean applyVisibility;
    /**
     * Set when attribute 22 is present; a positive helper elevation is then added to each
     * referenced view's translationZ.
     */
    public boolean applyElevation;

    public ConstraintHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout constraintLayout) {
        // Constraint-set application reuses the same applyLayoutFeatures path with the given
        // layout.
        applyLayoutFeatures(constraintLayout);
    }

    public abstract void applyConstraints(VirtualLayout info, int i, int i2);

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Views built without XML attributes keep both flags false.
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrIds);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 6) {
                this.applyVisibility = true;
            } else if (attr == 22) {
                this.applyElevation = true;
            }
        }
        // The TypedArray must be recycled once it has been read.
        array.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            // Nothing happens unless the parent is a ConstraintLayout, since referenced ids are
            // resolved through it.
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibilityMode = getVisibility();
                float elevation = getElevation();
                // Only the first mCount entries of mIds are live; ids with no view in the parent
                // are skipped.
                int count = this.mCount;
                for (int i = 0; i < count; i++) {
                    int id = this.mIds[i];
                    View view = constraintLayout.getViewById(id);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibilityMode);
                        }
                        // Elevation is added to the view's existing translationZ rather than
                        // replacing it, and zero or negative values are ignored. Example: helper
                        // elevation 4 with view translationZ 2 gives 6.
                        if (this.applyElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Elevation and visibility changes rerun applyLayoutFeatures, but only while the parent is a
     * ConstraintLayout.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }
}
