/*
 * A corner size defined as a fraction of a rectangle's shorter side. Two instances are equal when
 * their fractions are equal.
 */
package app.pelsaren;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalCornerSize implements RectMeasurer {
    public final float proportion;

    public ProportionalCornerSize(float proportion) {
        this.proportion = proportion;
    }

    @Override
    public final float measureRect(RectF rectF) {
        // For example, a 200 by 100 rectangle with proportion 0.25 gives min(200, 100) × 0.25 =
        // 25.
        return Math.min(rectF.width(), rectF.height()) * this.proportion;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProportionalCornerSize)) {
            return false;
        }
        // Compares with primitive ==, so 0.5 equals 0.5, and two distinct instances both holding
        // NaN are not equal.
        return this.proportion == ((ProportionalCornerSize) other).proportion;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.proportion)});
    }
}
