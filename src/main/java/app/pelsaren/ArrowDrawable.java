package app.pelsaren;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's hamburger/arrow icon. Callers set flipped and progress directly and then call
 * invalidateSelf; both are handed on to the library drawable when it draws.
 */
public final class ArrowDrawable extends DrawerArrowDrawable {
    public boolean flipped;
    public float progress;

    public ArrowDrawable(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // The setters only invalidate when a value changes, so syncing here does not loop.
        setVerticalMirror(this.flipped);
        setProgress(this.progress);
        super.draw(canvas);
    }
}
