/*
 * Float property that exposes a ProgressDrawable's indicatorFraction in ten-thousandths and
 * invalidates the drawable on every set, so a value of 5000 stores 0.5.
 */
package app.pelsaren;

public final class ScaleProperty extends ScopedContextBase {
    // The fraction is exposed scaled by 10000.
    @Override
    public final float getValue(Object obj) {
        return ((ProgressDrawable) obj).indicatorFraction * 10000.0f;
    }

    @Override
    public final void setValue(Object obj, float value) {
        ProgressDrawable drawable = (ProgressDrawable) obj;
        drawable.indicatorFraction = value / 10000.0f;
        drawable.invalidateSelf();
    }

    public ScaleProperty(Object obj) {
        super(obj);
    }
}
