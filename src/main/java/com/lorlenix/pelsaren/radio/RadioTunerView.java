/*
 * Draws a three-segment horizontal level meter in which segments up to level take activeColor and
 * the rest inactiveColor; onMeasure asks for 112 by 8 dp unless the parent's spec overrides it.
 */
package com.lorlenix.pelsaren.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.pelsaren.RuntimeChecks;

public final class RadioTunerView extends View {
    public int activeColor;
    public final float density;
    public int inactiveColor;
    public int level;
    public final Paint paint;

    public RadioTunerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        RuntimeChecks.checkNotNullParameter(context, "context");
        this.density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
        this.inactiveColor = -1383974;
        this.activeColor = -2323589;
    }

    @Override
    public void onDraw(Canvas canvas) {
        RuntimeChecks.checkNotNullParameter(canvas, "canvas");
        float density = this.density;
        float gap = 8 * density;
        float stroke = 4 * density;
        float available = ((getWidth() - getPaddingLeft()) - getPaddingRight()) - (2 * gap);
        float segmentCount = 3;
        float segment = available / segmentCount;
        // Example at density 2 with no padding and width 224: gap 16, stroke 8, available 192,
        // segment 64. Segments of stroke width or less draw nothing.
        if (segment <= stroke) {
            return;
        }
        Paint paint = this.paint;
        paint.setStrokeWidth(stroke);
        // Three segments: up to the current level in the active color, earlier ones dimmed
        for (int i = 0; i < 3; i++) {
            paint.setColor(i <= this.level ? this.activeColor : this.inactiveColor);
            // Alpha is set after the color because setColor also replaces alpha. With level 1,
            // segment 0 is dimmed active, segment 1 is full active and segment 2 is inactive.
            paint.setAlpha(i < this.level ? 150 : 255);
            // Shifting by half the stroke keeps each round cap inside its segment, so every drawn
            // line spans exactly segment pixels.
            float startX = (float) (((i * (segment + gap)) + getPaddingLeft()) + (stroke / 2));
            canvas.drawLine(startX, getHeight() / 2.0f, startX + segment - stroke, getHeight() / 2.0f, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = this.density;
        setMeasuredDimension(View.resolveSize((int) (112 * density), widthMeasureSpec), View.resolveSize((int) (8 * density), heightMeasureSpec));
    }
}
