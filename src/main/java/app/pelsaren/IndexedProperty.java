/*
 * Exposes an animator's fraction as a Float property so an ObjectAnimator can drive it. Kind 13
 * reads and writes a LoadingAnimator; any other kind is treated as a LinearIndeterminateAnimator.
 */
package app.pelsaren;

import android.util.Property;

/**
 * The animationFraction of an indeterminate progress animator, for ObjectAnimator. Kind 13 is a
 * LoadingAnimator, kind 14 a LinearIndeterminateAnimator; setting it redraws the drawable.
 */
public final class IndexedProperty extends Property<Object, Float> {
    public final int kind;

    public IndexedProperty(int kind, Class<Float> type, String name) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public final Float get(Object object) {
        switch (this.kind) {
            case 13:
                return ((LoadingAnimator) object).fraction;
            default:
                return ((LinearIndeterminateAnimator) object).animationFraction;
        }
    }

    @Override
    public final void set(Object object, Float value) {
        // The object must be an IndicatorDrawableBase for every kind, since its drawable is
        // redrawn after the write.
        IndicatorDrawableBase animator = (IndicatorDrawableBase) object;
        switch (this.kind) {
            case 13:
                ((LoadingAnimator) object).fraction = value;
                break;
            default:
                ((LinearIndeterminateAnimator) object).animationFraction = value;
                break;
        }
        // Before a drawable is attached, only the fraction changes and nothing redraws.
        if (animator.drawable != null) {
            animator.drawable.invalidateSelf();
        }
    }
}
