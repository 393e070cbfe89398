/*
 * Draws a bitmap through a transformation matrix beneath a dimmed frame that leaves a centred
 * square clear, and lets one finger drag the image. It also passes every touch to a
 * ScaleGestureDetector whose listener is bound to this view. onSizeChanged sizes the square and
 * fits the image, while setImageBitmap stores the bitmap and posts a refit so it can be called
 * before layout. imageMatrix is the shared state: fitImageToCrop rebuilds it, dragging adds
 * translations to it, clampTranslation corrects it after each change and onDraw paints through a
 * copy of it. minScale, maxScale and currentScale are reset at every fit.
 */
package com.lorlenix.pelsaren.ui.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.pelsaren.DeferredAction2;
import app.pelsaren.RuntimeChecks;
import app.pelsaren.ScaleGestureListener;

public final class SquareCropView extends View {

    public Bitmap bitmap;

    public final Matrix imageMatrix;

    public final Matrix drawMatrix;

    public final RectF cropRect;

    public final RectF imageRect;

    public final RectF displayRect;

    /**
     * Alpha 160 of 255 dims the area outside the square to about 63% black.
     */
    public final Paint overlayPaint;

    public final Paint borderPaint;

    /**
     * Flags 3 combine anti-aliasing (1) and bitmap filtering (2), so the scaled image is drawn
     * smoothed.
     */
    public final Paint bitmapPaint;

    public final ScaleGestureDetector scaleDetector;

    public float minScale;

    public float maxScale;

    public float currentScale;

    /**
     * -1 means no pointer is being tracked, so moves are ignored until the next down.
     */
    public int activePointerId;

    public float lastTouchX;

    public float lastTouchY;

    /**
     * Set after a pinch or a change of pointers. The next single-finger move then only records its
     * position instead of jumping by the distance from an old one.
     */
    public boolean ignoreNextMove;

    public SquareCropView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        RuntimeChecks.checkParameterNotNull(context, "context");
        this.imageMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.cropRect = new RectF();
        this.imageRect = new RectF();
        this.displayRect = new RectF();
        Paint paint = new Paint(1);
        paint.setColor(Color.argb(160, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        this.overlayPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        this.borderPaint = paint2;
        this.bitmapPaint = new Paint(3);
        this.minScale = 1.0f;
        this.maxScale = 6.0f;
        this.currentScale = 1.0f;
        this.activePointerId = -1;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
    }

    // Run by the action posted from setImageBitmap once the view can be measured.
    public static void refit(SquareCropView view) {
        setImageBitmap$lambda$2(view);
    }

    private static final void setImageBitmap$lambda$2(SquareCropView this$0) {
        RuntimeChecks.checkParameterNotNull(this$0, "this$0");
        this$0.fitImageToCrop();
        this$0.invalidate();
    }

    // Moves the image so it covers the crop square, or centres it on an axis where it is smaller.
    public final void clampTranslation() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }
        float fWidth = bitmap.getWidth();
        float fHeight = bitmap.getHeight();
        // The bitmap's own bounds are mapped through the current matrix to find where it sits on
        // screen.
        this.displayRect.set(0.0f, 0.0f, fWidth, fHeight);
        this.imageMatrix.mapRect(this.displayRect);
        float fCenterX = 0.0f;
        // Example: a crop spanning 100 to 500 and an image spanning 120 to 700 give a shift of
        // -20, which brings the image's left edge to the crop's. An image wider than the crop
        // cannot have its left edge inside the crop while its right edge falls short, so at most
        // one of the two shifts applies.
        if (this.displayRect.width() <= this.cropRect.width()) {
            fCenterX = this.cropRect.centerX() - this.displayRect.centerX();
        } else {
            float f = this.displayRect.left;
            RectF rectF = this.cropRect;
            if (f > rectF.left) {
                fCenterX = rectF.left - f;
            }
            if (this.displayRect.right < rectF.right) {
                fCenterX = rectF.right - this.displayRect.right;
            }
        }
        float fCenterY = 0.0f;
        if (this.displayRect.height() <= this.cropRect.height()) {
            fCenterY = this.cropRect.centerY() - this.displayRect.centerY();
        } else {
            float f2 = this.displayRect.top;
            RectF rectF2 = this.cropRect;
            if (f2 > rectF2.top) {
                fCenterY = rectF2.top - f2;
            }
            if (this.displayRect.bottom < rectF2.bottom) {
                fCenterY = rectF2.bottom - this.displayRect.bottom;
            }
        }
        if (fCenterX != 0.0f || fCenterY != 0.0f) {
            this.imageMatrix.postTranslate(fCenterX, fCenterY);
        }
    }

    // Scales the image to just fill the crop square and centres it; zoom is allowed up to six times that.
    public final void fitImageToCrop() {
        Bitmap bitmap = this.bitmap;
        // Returns early until there is a bitmap and a laid-out, non-empty square. A view so small
        // that the square's side comes out negative also leaves cropRect empty.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0 || this.cropRect.isEmpty()) {
            return;
        }
        this.imageMatrix.reset();
        float fWidth = bitmap.getWidth();
        float fHeight = bitmap.getHeight();
        this.imageRect.set(0.0f, 0.0f, fWidth, fHeight);
        // Taking the larger ratio makes the shorter side fill the square. Example: a 1200 x 800
        // bitmap in a 600 px square gives max(0.5, 0.75) = 0.75, so it is shown at 900 x 600 with
        // maxScale 4.5.
        float fMax = Math.max(this.cropRect.width() / bitmap.getWidth(), this.cropRect.height() / bitmap.getHeight());
        this.minScale = fMax;
        this.maxScale = 6.0f * fMax;
        this.currentScale = fMax;
        this.imageMatrix.postScale(fMax, fMax);
        float fWidth2 = fWidth * this.currentScale;
        float fHeight2 = fHeight * this.currentScale;
        // Centres the scaled image on the square; in that example the image starts 150 px left of
        // the square's left edge.
        this.imageMatrix.postTranslate(this.cropRect.centerX() - (fWidth2 / 2.0f), this.cropRect.centerY() - (fHeight2 / 2.0f));
        clampTranslation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RuntimeChecks.checkParameterNotNull(canvas, "canvas");
        super.onDraw(canvas);
        Bitmap bitmap = this.bitmap;
        // A recycled bitmap is skipped because drawing one throws. The overlay and border are
        // still drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.drawMatrix.set(this.imageMatrix);
            canvas.drawBitmap(bitmap, this.drawMatrix, this.bitmapPaint);
        }
        // The first two strips are full-width bands above and below the square, and the last two
        // fill the left and right gaps between them, so no area is darkened twice.
        canvas.drawRect(0.0f, 0.0f, getWidth(), this.cropRect.top, this.overlayPaint);
        canvas.drawRect(0.0f, this.cropRect.bottom, getWidth(), getHeight(), this.overlayPaint);
        canvas.drawRect(0.0f, this.cropRect.top, this.cropRect.left, this.cropRect.bottom, this.overlayPaint);
        canvas.drawRect(this.cropRect.right, this.cropRect.top, getWidth(), this.cropRect.bottom, this.overlayPaint);
        canvas.drawRect(this.cropRect, this.borderPaint);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Leaves a 28 dp margin on the shorter side. Example: 1080 x 1920 at density 3 gives a
        // margin of 84 and a side of 912, placing the square at left 84, top 504.
        float f = 28.0f * getResources().getDisplayMetrics().density;
        float fMin = Math.min(i, i2) - (2.0f * f);
        float f2 = (i - fMin) / 2.0f;
        float f3 = (i2 - fMin) / 2.0f;
        this.cropRect.set(f2, f3, f2 + fMin, fMin + f3);
        fitImageToCrop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        RuntimeChecks.checkParameterNotNull(motionEvent, "event");
        // Every event reaches the scale detector first, so it can follow pinches even when the
        // code below ignores the event.
        this.scaleDetector.onTouchEvent(motionEvent);
        boolean zIsInProgress = this.scaleDetector.isInProgress();
        int actionMasked = motionEvent.getActionMasked();
        // Masked actions are 0 down, 1 up, 2 move, 3 cancel, 5 pointer down and 6 pointer up.
        // Every path returns true, so the view keeps all events of the gesture.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // No panning happens while a pinch runs, and the flag makes the first move
                    // after the pinch only re-base the position.
                    if (zIsInProgress) {
                        this.ignoreNextMove = true;
                        return true;
                    }
                    // Only single-pointer moves pan; moves with two or more fingers down do
                    // nothing here.
                    if (motionEvent.getPointerCount() == 1 && this.activePointerId != -1) {
                        int iFindPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        // A negative index means the tracked pointer is no longer in the event.
                        if (iFindPointerIndex < 0) {
                            return true;
                        }
                        float x = motionEvent.getX(iFindPointerIndex);
                        float y = motionEvent.getY(iFindPointerIndex);
                        if (this.ignoreNextMove) {
                            this.lastTouchX = x;
                            this.lastTouchY = y;
                            this.ignoreNextMove = false;
                            return true;
                        }
                        float f = x - this.lastTouchX;
                        float f2 = y - this.lastTouchY;
                        if (f != 0.0f || f2 != 0.0f) {
                            this.imageMatrix.postTranslate(f, f2);
                            clampTranslation();
                            invalidate();
                        }
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        return true;
                    }
                    return true;
                }
                if (actionMasked != 3) {
                    if (actionMasked != 5) {
                        if (actionMasked != 6) {
                            return true;
                        }
                        // When the tracked finger lifts, continue dragging with another remaining pointer.
                        int actionIndex = motionEvent.getActionIndex();
                        if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
                            // Picks the other of the first two pointers: lifting index 0 hands
                            // over to index 1, and lifting any other index hands over to index 0.
                            int i = actionIndex == 0 ? 1 : 0;
                            if (i < motionEvent.getPointerCount()) {
                                this.activePointerId = motionEvent.getPointerId(i);
                                this.lastTouchX = motionEvent.getX(i);
                                this.lastTouchY = motionEvent.getY(i);
                            } else {
                                this.activePointerId = -1;
                            }
                        }
                        // Set in both cases so the next move re-bases rather than measuring from a
                        // position taken before the change.
                        this.ignoreNextMove = true;
                        return true;
                    }
                    // A second finger going down also suppresses the next pan step.
                    this.ignoreNextMove = true;
                    return true;
                }
            }
            // Reached for up (1) and cancel (3): tracking stops and the parent may intercept
            // touches again.
            this.activePointerId = -1;
            this.ignoreNextMove = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        // Down (0) makes the first finger the tracked pointer. The parent is told not to
        // intercept, so a scrolling container cannot take over the drag.
        this.activePointerId = motionEvent.getPointerId(0);
        this.lastTouchX = motionEvent.getX();
        this.lastTouchY = motionEvent.getY();
        this.ignoreNextMove = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    public final void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The fit is posted rather than run now because the view may not be measured yet. A null
        // bitmap is stored too, and the refit then returns at its first check.
        post(new DeferredAction2(23, this));
    }
}
