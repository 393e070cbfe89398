/*
 * Draws a small set of named outline icons with one stroked paint. draw maps a 24 by 24 unit grid
 * onto the bounds, picks the shape by iconName and renders it with polylines from drawPath,
 * circles, rectangles and arcs. Sizes and stroke width are in grid units, so both scale with the
 * bounds, and unknown names draw an arrow. The color is reapplied from tint on every draw, while
 * alpha and color filter calls change the shared paint.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.List;

import kotlin.ranges.IntProgression;

public final class StrokedIconDrawable extends Drawable {
    /**
     * ARGB color set on the paint at the start of each draw.
     */
    public final int tint;
    public final String iconName;
    /**
     * Shared by all shapes and by drawPath, so any setting one icon changes must be restored
     * before returning.
     */
    public final Paint paint;

    public StrokedIconDrawable(String iconName, int tint) {
        this.iconName = iconName;
        this.tint = tint;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, smoothing the strokes.
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        // Grid units: with 48 pixel square bounds the scale is 2, so the stroke is 3.4 pixels
        // wide.
        paint.setStrokeWidth(1.7f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public final void draw(Canvas canvas) {
        KotlinSupport.checkParameterNotNull(canvas, "canvas");
        // Saving first lets restoreToCount undo the translate and scale, leaving the caller's
        // canvas as it was.
        int save = canvas.save();
        canvas.translate((float) getBounds().left, (float) getBounds().top);
        // Icons are drawn on a 24x24 grid
        canvas.scale(((float) getBounds().width()) / 24.0f, ((float) getBounds().height()) / 24.0f);
        paint.setColor(tint);
        String str = iconName;
        // Switching on a String requires iconName to be non-null.
        switch (str) {
            case "expand":
                // Four outward-facing corner brackets, one per corner of the grid.
                drawPath(canvas, this, 3.0f, 9.0f, 3.0f, 3.0f, 9.0f, 3.0f);
                drawPath(canvas, this, 15.0f, 3.0f, 21.0f, 3.0f, 21.0f, 9.0f);
                drawPath(canvas, this, 3.0f, 15.0f, 3.0f, 21.0f, 9.0f, 21.0f);
                drawPath(canvas, this, 15.0f, 21.0f, 21.0f, 21.0f, 21.0f, 15.0f);
                break;
            case "presence": {
                canvas.drawCircle(12.0f, 6.0f, 3.0f, paint);
                Path path = new Path();
                // An open path; the curve from (6,18) to (18,18) bulges upward through control
                // points at y 11.
                path.moveTo(6.0f, 21.0f);
                path.lineTo(6.0f, 18.0f);
                path.cubicTo(6.0f, 11.0f, 18.0f, 11.0f, 18.0f, 18.0f);
                path.lineTo(18.0f, 21.0f);
                canvas.drawPath(path, paint);
                break;
            }
            case "overlay":
                // An outer frame with a smaller rectangle in its lower right quarter.
                canvas.drawRoundRect(3.0f, 4.0f, 21.0f, 20.0f, 2.0f, 2.0f, paint);
                canvas.drawRect(12.0f, 12.0f, 19.0f, 18.0f, paint);
                break;
            case "motion":
                canvas.drawCircle(12.0f, 4.0f, 2.0f, paint);
                drawPath(canvas, this, 4.0f, 10.0f, 12.0f, 8.0f, 20.0f, 10.0f);
                drawPath(canvas, this, 12.0f, 8.0f, 12.0f, 15.0f);
                drawPath(canvas, this, 7.0f, 22.0f, 12.0f, 15.0f, 17.0f, 22.0f);
                break;
            case "collapse":
                // Mirror of expand: each bracket's corner sits at 9 or 15, pointing inward.
                drawPath(canvas, this, 3.0f, 9.0f, 9.0f, 9.0f, 9.0f, 3.0f);
                drawPath(canvas, this, 15.0f, 3.0f, 15.0f, 9.0f, 21.0f, 9.0f);
                drawPath(canvas, this, 3.0f, 15.0f, 9.0f, 15.0f, 9.0f, 21.0f);
                drawPath(canvas, this, 15.0f, 21.0f, 15.0f, 15.0f, 21.0f, 15.0f);
                break;
            case "calendar":
                // Draws with a thicker stroke, reset to 1.7 after the last line so other icons
                // keep the default width.
                paint.setStrokeWidth(2.8f);
                canvas.drawRoundRect(3.0f, 5.0f, 21.0f, 22.0f, 2.5f, 2.5f, paint);
                drawPath(canvas, this, 3.0f, 10.0f, 21.0f, 10.0f);
                drawPath(canvas, this, 8.0f, 2.0f, 8.0f, 7.0f);
                drawPath(canvas, this, 16.0f, 2.0f, 16.0f, 7.0f);
                drawPath(canvas, this, 8.0f, 14.0f, 10.0f, 14.0f);
                drawPath(canvas, this, 15.0f, 14.0f, 17.0f, 14.0f);
                drawPath(canvas, this, 8.0f, 18.0f, 10.0f, 18.0f);
                paint.setStrokeWidth(1.7f);
                break;
            case "bag":
                canvas.drawRoundRect(4.0f, 7.0f, 20.0f, 22.0f, 2.0f, 2.0f, paint);
                // Start angle 180 with sweep 180 draws the upper half of the oval.
                canvas.drawArc(8.0f, 1.0f, 16.0f, 12.0f, 180.0f, 180.0f, false, paint);
                break;
            case "back":
                drawPath(canvas, this, 15.0f, 4.0f, 7.0f, 12.0f, 15.0f, 20.0f);
                break;
            case "call":
                // Thirteen points ending where they started, so the outline closes.
                drawPath(canvas, this, 7.0f, 3.0f, 3.0f, 5.0f, 4.0f, 11.0f, 8.0f, 17.0f, 14.0f, 21.0f, 19.0f, 21.0f, 21.0f, 17.0f, 16.0f, 14.0f, 14.0f, 17.0f, 9.0f, 13.0f, 7.0f, 9.0f, 10.0f, 7.0f, 7.0f, 3.0f);
                break;
            case "chat":
                canvas.drawRoundRect(3.0f, 4.0f, 21.0f, 18.0f, 5.0f, 5.0f, paint);
                drawPath(canvas, this, 7.0f, 18.0f, 5.0f, 22.0f, 12.0f, 18.0f);
                // Three dots at x 8, 12 and 16 on the line y = 11.
                for (Number number : (List<Number>) CollectionHelpers.listOf(new Float[]{8.0f, 12.0f, 16.0f})) {
                    canvas.drawPoint(number.floatValue(), 11.0f, paint);
                }
                break;
            case "grid":
                // Both loops use 4 and 14, giving a 2 by 2 grid of 6-unit squares at (4,4),
                // (4,14), (14,4) and (14,14).
                for (Number number : (List<Number>) CollectionHelpers.listOf(new Float[]{4.0f, 14.0f})) {
                    float floatValue = number.floatValue();
                    for (Number number2 : (List<Number>) CollectionHelpers.listOf(new Float[]{4.0f, 14.0f})) {
                        float floatValue2 = number2.floatValue();
                        canvas.drawRoundRect(floatValue, floatValue2, floatValue + 6, floatValue2 + 6, 1.2f, 1.2f, paint);
                    }
                }
                break;
            case "home":
                drawPath(canvas, this, 3.0f, 11.0f, 12.0f, 3.0f, 21.0f, 11.0f);
                // One polyline draws the walls and the door notch between x 10 and 14.
                drawPath(canvas, this, 5.0f, 10.0f, 5.0f, 21.0f, 10.0f, 21.0f, 10.0f, 15.0f, 14.0f, 15.0f, 14.0f, 21.0f, 19.0f, 21.0f, 19.0f, 10.0f);
                break;
            case "idle":
                canvas.drawOval(8.0f, 3.0f, 16.0f, 13.0f, paint);
                canvas.drawOval(3.0f, 8.0f, 11.0f, 17.0f, paint);
                canvas.drawOval(13.0f, 8.0f, 21.0f, 17.0f, paint);
                drawPath(canvas, this, 12.0f, 13.0f, 12.0f, 22.0f);
                drawPath(canvas, this, 6.0f, 18.0f, 12.0f, 22.0f, 18.0f, 18.0f);
                break;
            case "play":
                // Repeats the first point at the end to close the triangle.
                drawPath(canvas, this, 8.0f, 4.0f, 19.0f, 12.0f, 8.0f, 20.0f, 8.0f, 4.0f);
                break;
            case "check":
                drawPath(canvas, this, 4.0f, 12.0f, 9.0f, 17.0f, 20.0f, 6.0f);
                break;
            case "clock":
                canvas.drawCircle(12.0f, 12.0f, 10.0f, paint);
                // One hand runs from (12,5) to the center, the other from the center to (17,15).
                drawPath(canvas, this, 12.0f, 5.0f, 12.0f, 12.0f, 17.0f, 15.0f);
                break;
            case "close":
                drawPath(canvas, this, 5.0f, 5.0f, 19.0f, 19.0f);
                drawPath(canvas, this, 19.0f, 5.0f, 5.0f, 19.0f);
                break;
            case "order":
                canvas.drawRoundRect(5.0f, 2.0f, 19.0f, 22.0f, 2.0f, 2.0f, paint);
                drawPath(canvas, this, 9.0f, 7.0f, 15.0f, 7.0f);
                drawPath(canvas, this, 9.0f, 12.0f, 15.0f, 12.0f);
                drawPath(canvas, this, 9.0f, 17.0f, 13.0f, 17.0f);
                break;
            case "pause":
                drawPath(canvas, this, 8.0f, 5.0f, 8.0f, 19.0f);
                drawPath(canvas, this, 16.0f, 5.0f, 16.0f, 19.0f);
                break;
            case "chevron-down":
                drawPath(canvas, this, 5.0f, 8.0f, 12.0f, 15.0f, 19.0f, 8.0f);
                break;
            case "daily-actions":
                canvas.drawCircle(10.0f, 5.0f, 2.6f, paint);
                // The last point (17,3) leaves the arm open; the next two lines at x 20 and y 11
                // form a plus sign.
                drawPath(canvas, this, 3.0f, 13.0f, 7.0f, 10.0f, 13.0f, 10.0f, 17.0f, 6.0f, 17.0f, 3.0f);
                drawPath(canvas, this, 10.0f, 10.0f, 10.0f, 16.0f);
                drawPath(canvas, this, 4.0f, 21.0f, 10.0f, 16.0f, 16.0f, 21.0f);
                drawPath(canvas, this, 20.0f, 9.0f, 20.0f, 13.0f);
                drawPath(canvas, this, 18.0f, 11.0f, 22.0f, 11.0f);
                break;
            default:
                // Unknown icon names fall back to an arrow
                drawPath(canvas, this, 5.0f, 12.0f, 19.0f, 12.0f);
                drawPath(canvas, this, 15.0f, 8.0f, 19.0f, 12.0f, 15.0f, 16.0f);
                break;
        }
        // Restores the state saved above; no other save happens in between, so this undoes exactly
        // the transforms from this call.
        canvas.restoreToCount(save);
    }

    /** Draws a polyline through the given x/y pairs. */
    public static final void drawPath(Canvas canvas, StrokedIconDrawable strokedIconDrawable, float... points) {
        // Needs an even number of values, at least two: the first pair starts the path and each
        // later pair adds a segment.
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        // Indices 2, 4, ... below points.length; with six values this yields 2 and 4, so two
        // segments follow the start point.
        IntProgression progression = KotlinSupport.step(KotlinSupport.until(2, points.length), 2);
        int index = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        // The progression is empty for two values, so only moveTo runs and nothing visible is
        // drawn.
        if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
                path.lineTo(points[index], points[index + 1]);
                if (index == last) {
                    break;
                }
                index += step;
            }
        }
        // Uses the given drawable's paint, so color and width are those set in draw.
        canvas.drawPath(path, strokedIconDrawable.paint);
    }

    /**
     * 24 matches the grid, so at intrinsic size one unit is one pixel.
     */
    @Override
    public final int getIntrinsicWidth() {
        return 24;
    }

    @Override
    public final int getIntrinsicHeight() {
        return 24;
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The filter stays on the paint and applies to all later draws until replaced.
        paint.setColorFilter(colorFilter);
    }
}
