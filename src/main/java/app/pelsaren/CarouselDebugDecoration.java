/*
 * Debug item decoration for a RecyclerView driven by CarouselLayoutManager. On each draw it sets
 * the stroke width from a dimension resource, then for every entry in keylines computes a blended
 * color and draws one line whose axis depends on the layout manager's F0() result.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint strokePaint = new Paint();
    public final List keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Paint strokePaint = this.strokePaint;
        // Replaces the width of 5 set in the constructor on every draw, so the resource value
        // always wins.
        strokePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        Iterator it = this.keylines.iterator();
        while (it.hasNext()) {
            CarouselKeyline keyline = (CarouselKeyline) it.next();
            // getClass() on the element throws NullPointerException if keylines holds a null.
            keyline.getClass();
            ThreadLocal tempArray = ColorMath.tempArray;
            // Blend from magenta towards blue with a fraction of 0.
            float inverse = 1.0f - 0.0f;
            // With fraction 0, each channel is the blue channel times 0 plus the magenta channel
            // times 1, so the paint gets back exactly the color set in the constructor.
            float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * inverse;
            float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * inverse;
            float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * inverse;
            float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * inverse;
            strokePaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // When F0() is true the line is vertical at x = 0; otherwise it is horizontal at y =
            // 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).F0()) {
                keyline.getClass();
                CarouselOffset carouselOffset = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                // The top inset is paddingTop only when mode is nonzero, and mode 0 starts at 0.
                // The bottom end in the drawLine call follows the same rule with paddingBottom.
                float top = carouselOffset.mode != 0 ? carouselOffset.layoutManager.getPaddingTop() : 0;
                keyline.getClass();
                CarouselOffset carouselOffset2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                BaseLayoutManager layoutManager = carouselOffset2.layoutManager;
                canvas.drawLine(0.0f, top, 0.0f, carouselOffset2.mode != 0 ? layoutManager.height - layoutManager.getPaddingBottom() : layoutManager.height, strokePaint);
            } else {
                CarouselOffset carouselOffset3 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).p;
                // This is the reverse of the vertical case: here a nonzero mode gives 0 and mode 0
                // gives paddingLeft. The line then runs to the offset's getScrollOffset().
                float left = carouselOffset3.mode != 0 ? 0 : carouselOffset3.layoutManager.getPaddingLeft();
                keyline.getClass();
                canvas.drawLine(left, 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).p.getScrollOffset(), 0.0f, strokePaint);
            }
        }
    }
}
