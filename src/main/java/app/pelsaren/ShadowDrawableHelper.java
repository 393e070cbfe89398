package app.pelsaren;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawableHelper extends Drawable {

    /**
     * About 0.7071. 1 - cos45 ≈ 0.2929 of the corner radius is added as padding.
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));

    /**
     * Returns the shadow size, plus {@code (1 - cos(45)) * cornerRadius} when padding is added for corners.
     */
    public static float scaledOffset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // For example, shadow 4 and radius 10 give 4 + 2.929 ≈ 6.93.
            return (float) (maxShadowSize + (1 - COS_45_DEGREES) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    /**
     * Returns 1.5 times the shadow size, plus {@code (1 - cos(45)) * cornerRadius} when padding is added.
     */
    public static float offsetForShadow(float shadowSize, float cornerRadius, boolean addPadding) {
        if (addPadding) {
            // For example, shadow 4 and radius 10 give 6 + 2.929 ≈ 8.93.
            return (float) ((shadowSize * 1.5f) + (1 - COS_45_DEGREES) * cornerRadius);
        } else {
            return shadowSize * 1.5f;
        }
    }

}
