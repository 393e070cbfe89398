/*
 * Corner-size measurer that ignores the rectangle and always returns the size given at
 * construction; equality and hash depend only on that size.
 */
package app.pelsaren;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements RectMeasurer {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float measureRect(RectF bounds) {
        return this.size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedCornerSize)) {
            return false;
        }
        // Compares with float ==, so two instances that both hold NaN are not equal.
        return this.size == ((FixedCornerSize) other).size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
