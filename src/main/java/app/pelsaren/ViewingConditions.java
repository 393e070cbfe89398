/*
 * Computes one default set of CAM16-style color-appearance viewing conditions when the class
 * loads. The starting inputs are the D65 white point, a matrix into cone-like responses and a
 * lightness-derived background. From these it derives the degree of adaptation, per-channel
 * adaptation factors, the luminance-level factor and its fourth root, the induction factors, the
 * nonlinearity exponent and the white's achromatic response. Instances only hold these values.
 */
package app.pelsaren;

import org.jetbrains.annotations.NotNull;

public final class ViewingConditions {

    @NotNull
    public static final ViewingConditions DEFAULT;
    @NotNull
    public final float[] rgbFactors;
    public final float backgroundLuminanceRatio;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float surround;
    public final float discountFactor;
    public final float luminanceFactor;
    public final float luminanceFactorRoot;
    public final float nonlinearity;

    public ViewingConditions(float backgroundLuminanceRatio, float achromaticResponse, float brightnessInduction, float chromaticInduction, float surround, float discountFactor, @NotNull float[] rgbFactors, float luminanceFactor, float luminanceFactorRoot, float nonlinearity) {
        super();

        this.backgroundLuminanceRatio = backgroundLuminanceRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surround = surround;
        this.discountFactor = discountFactor;
        this.rgbFactors = rgbFactors;
        this.luminanceFactor = luminanceFactor;
        this.luminanceFactorRoot = luminanceFactorRoot;
        this.nonlinearity = nonlinearity;
    }

    static {

        float[] whitePoint = AppHelper.whitePointD65;
        double yNormalized = AppHelper.computeLightnessCutoff();
        // The adapting luminance is the lightness cutoff times this constant, divided by 100.
        double viewingConditions = 63.66197723675813;
        float adaptingLuminance = (float) (yNormalized * viewingConditions / 100.0);
        float[][] matrix = AppHelper.xyzToLmsMatrix;
        // l, m and s are the white point multiplied row by row through the matrix.
        float l = (whitePoint[0] * matrix[0][0]) + (whitePoint[1] * matrix[0][1]) + (whitePoint[2] * matrix[0][2]);
        float m = (whitePoint[0] * matrix[1][0]) + (whitePoint[1] * matrix[1][1]) + (whitePoint[2] * matrix[1][2]);
        float s = (whitePoint[0] * matrix[2][0]) + (whitePoint[1] * matrix[2][1]) + (whitePoint[2] * matrix[2][2]);
        // The condition 1.0 >= 0.9 is always true, so surround is always 0.69.
        float confidence = (1.0f >= 0.9) ? 0.69f : 0.655f;
        double exponentialFactor = Math.exp((-adaptingLuminance - 42.0f) / (float) 92);
        // The degree of adaptation is 1 - 0.2777778·exp((-La - 42)/92), clamped to [0, 1]. As La
        // grows, the exponential shrinks and the value approaches 1.
        float degreeOfAdaptation = (1.0f - (float) exponentialFactor * 0.2777778f) * 1.0f;

        if (degreeOfAdaptation > 1.0f)
            degreeOfAdaptation = 1.0f;
        else if (degreeOfAdaptation < 0.0)
            degreeOfAdaptation = 0.0f;

        float[] rgbFactors = new float[3];
        // Each factor blends full adaptation (100 divided by the channel) with none (1) by the
        // degree: a degree of 1 gives 100/l and a degree of 0 gives 1.
        rgbFactors[0] = (100.0f / l) * degreeOfAdaptation + 1.0f - degreeOfAdaptation;
        rgbFactors[1] = (100.0f / m) * degreeOfAdaptation + 1.0f - degreeOfAdaptation;
        rgbFactors[2] = (100.0f / s) * degreeOfAdaptation + 1.0f - degreeOfAdaptation;

        // With k = 1/(5La + 1), the luminance-level factor is k⁴·La + 0.1·(1 - k⁴)²·cbrt(5La).
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float kPow4 = k * k * k * k;
        float illuminance = kPow4 * adaptingLuminance + 0.1f * (1.0f - kPow4) * (1.0f - kPow4) * (float) Math.cbrt(5.0 * adaptingLuminance);

        // The background ratio n is the cutoff over the white's Y value, and the nonlinearity is
        // 1.48 + √n.
        float backgroundLuminanceRatio = AppHelper.computeLightnessCutoff() / whitePoint[1];
        double backgroundLuminanceRatioSqrt = Math.sqrt(backgroundLuminanceRatio);
        float nonlinearity = (float) backgroundLuminanceRatioSqrt + 1.48f;

        exponentialFactor = 0.2;
        // Both induction factors are 0.725 divided by n to the power 0.2.
        float brightnessInduction = 0.725f / (float) Math.pow(backgroundLuminanceRatio, exponentialFactor);
        float chromaticInduction = brightnessInduction;

        float[] compressedRgb = new float[3];
        // Each channel is compressed as (factor × luminance-level factor × channel / 100) raised
        // to 0.42.
        compressedRgb[0] = (float) Math.pow((rgbFactors[0] * illuminance * l) / 100.0, 0.42);
        compressedRgb[1] = (float) Math.pow((rgbFactors[1] * illuminance * m) / 100.0, 0.42);
        compressedRgb[2] = (float) Math.pow((rgbFactors[2] * illuminance * s) / 100.0, 0.42);

        float red = compressedRgb[0];
        float green = compressedRgb[1];
        float blue = compressedRgb[2];
        // achromatic response of the adapted white point
        float achromaticResponse = (400.0f * blue / (blue + 27.13f) * 0.05f
                + (red * 400.0f / (red + 27.13f) * 2.0f + green * 400.0f / (green + 27.13f))) * brightnessInduction;


        // In this argument order, surround receives 0.69, the discount factor is fixed at 1, and
        // the last-but-one value is the luminance-level factor to the power 0.25.
        DEFAULT = new ViewingConditions(backgroundLuminanceRatio, achromaticResponse, brightnessInduction, chromaticInduction, confidence, 1.0f, rgbFactors, illuminance, (float) Math.pow(illuminance, (float) 0.25), nonlinearity);

    }


}
