package app.pelsaren;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints and colours for drawing compat shadows of a shape path: the shadow fades from startColor
 * at the shape's edge through middleColor to endColor at its outer rim.
 */
public class Transform {
    /** Scratch colour and stop arrays, rewritten by each corner or edge draw. */
    public static final int[] CORNER_COLORS = new int[4];
    public static final float[] CORNER_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] EDGE_COLORS = new int[3];
    public static final float[] EDGE_POSITIONS = {0.0f, 0.5f, 1.0f};

    public final Paint shadowPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint clearPaint;
    public final Path scratchPath = new Path();
    public int startColor;
    public int middleColor;
    public int endColor;

    public Transform() {
        this(Color.BLACK);
    }

    public Transform(int color) {
        this.shadowPaint = new Paint();
        this.clearPaint = new Paint();
        this.clearPaint.setColor(Color.TRANSPARENT);
        setShadowColor(color);
        this.clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }

    /** The three shade steps are the colour at about 27%, 8% and 0% alpha. */
    public final void setShadowColor(int color) {
        this.startColor = (color & 0x00FFFFFF) | 0x44000000;
        this.middleColor = (color & 0x00FFFFFF) | 0x14000000;
        this.endColor = color & 0x00FFFFFF;
        this.shadowPaint.setColor(this.startColor);
    }
}
