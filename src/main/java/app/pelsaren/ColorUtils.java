/*
 * Static color arithmetic on packed ARGB ints: compositing one color over another, replacing the
 * alpha byte, and converting CIE XYZ values to a clamped sRGB color.
 */
package app.pelsaren;

import android.graphics.Color;

public abstract class ColorUtils {
    public static final ThreadLocal scratch = new ThreadLocal();

    /**
     * Weights the foreground channel by its alpha and the background channel by its alpha times
     * the foreground's transparency, then divides by the output alpha times 255. A zero output
     * alpha returns 0 instead of dividing by zero.
     */
    public static int blendChannel(int i, int i2, int i3, int i4, int i5) {
        if (i5 == 0) {
            return 0;
        }
        return (((i * 255) * i2) + ((i3 * i4) * (255 - i2))) / (i5 * 255);
    }

    public static int compositeOver(int i, int i2) {
        int alpha = Color.alpha(i2);
        int alpha2 = Color.alpha(i);
        // The output alpha is 255 minus the product of both transparencies; for example,
        // foreground alpha 128 over background alpha 255 gives 255 - (127 * 0) / 255 = 255.
        int i3 = 255 - (((255 - alpha2) * (255 - alpha)) / 255);
        return Color.argb(i3, blendChannel(Color.red(i), alpha2, Color.red(i2), alpha, i3), blendChannel(Color.green(i), alpha2, Color.green(i2), alpha, i3), blendChannel(Color.blue(i), alpha2, Color.blue(i2), alpha, i3));
    }

    public static int withAlpha(int i, int i2) {
        if (i2 < 0 || i2 > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and puts the alpha in the top byte; for example, alpha 0x80 on
        // 0xFF112233 gives 0x80112233.
        return (i & 16777215) | (i2 << 24);
    }

    public static int xyzToColor(double d, double d2, double d3) {
        double d4;
        double d5;
        // XYZ on a 0-100 scale goes through the linear sRGB matrix, and the result is divided by
        // 100 to give 0-1 components.
        double d6 = (((((-1.5372d) * d2) + (3.2406d * d)) + ((-0.4986d) * d3)) / 100.0d) + 0.0d;
        double d7 = ((((1.8758d * d2) + ((-0.9689d) * d)) + (0.0415d * d3)) / 100.0d) + 0.0d;
        double d8 = (((((-0.204d) * d2) + (0.0557d * d)) + (d3 * 1.057d)) / 100.0d) + 0.0d;
        // This is the sRGB transfer curve: values above 0.0031308 use 1.055 * v^(1/2.4) - 0.055,
        // and smaller values use the linear 12.92 segment.
        if (d6 > 0.0031308d) {
            d4 = d7;
            d5 = (Math.pow(d6, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            d4 = d7;
            d5 = d6 * 12.92d;
        }
        double pow = d4 > 0.0031308d ? (Math.pow(d4, 0.4166666666666667d) * 1.055d) - 0.055d : d4 * 12.92d;
        double pow2 = d8 > 0.0031308d ? (Math.pow(d8, 0.4166666666666667d) * 1.055d) - 0.055d : d8 * 12.92d;
        int red = (int) Math.round(255.0d * d5);
        int green = (int) Math.round(255.0d * pow);
        int blue = (int) Math.round(255.0d * pow2);
        return Color.rgb(red < 0 ? 0 : Math.min(red, 255), green < 0 ? 0 : Math.min(green, 255), blue >= 0 ? Math.min(blue, 255) : 0);
    }
}
