// Stand-in for BlurView's blur controller (eightbitlab BlurView, not on Maven Central): written from
// the app's calls. Before each frame (when auto-update is on) it draws the target's content behind
// the BlurView into a downscaled bitmap, box-blurs it, and the BlurView draws it scaled back up.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

public final class RenderNodeBlurController implements BlurViewFacade {
    /** Capture resolution is 1/SCALE of the view. */
    private static final float SCALE = 6f;

    final BlurView blurView;
    final BlurTarget target;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] viewLocation = new int[2];
    private float radius = 16f;
    private Drawable frameClearDrawable;
    private boolean enabled = true;
    boolean autoUpdate = true;
    /** Set while any blur view captures its target: every blur view then stays out of the frame. */
    static boolean capturing;
    private boolean listening;
    private Bitmap bitmap;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            return a(RenderNodeBlurController.this);
        }
    };

    RenderNodeBlurController(BlurView blurView, BlurTarget target) {
        this.blurView = blurView;
        this.target = target;
        blurView.setWillNotDraw(false);
    }

    /** Pre-draw hook: refreshes the blur, never cancels the frame. */
    public static boolean a(RenderNodeBlurController controller) {
        controller.updateBlur();
        return true;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        this.enabled = enabled;
        setBlurAutoUpdate(autoUpdate);
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        autoUpdate = enabled;
        stopUpdates();
        if (enabled && this.enabled) {
            target.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            listening = true;
        }
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    void stopUpdates() {
        if (listening) {
            target.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            listening = false;
        }
    }

    void destroy() {
        stopUpdates();
        bitmap = null;
    }

    void updateBlur() {
        int width = blurView.getWidth();
        int height = blurView.getHeight();
        if (!enabled || width == 0 || height == 0) {
            return;
        }
        int bw = (int) Math.ceil(width / SCALE);
        int bh = (int) Math.ceil(height / SCALE);
        if (bitmap == null || bitmap.getWidth() != bw || bitmap.getHeight() != bh) {
            bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        }
        target.getLocationOnScreen(targetLocation);
        blurView.getLocationOnScreen(viewLocation);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(targetLocation[0] - viewLocation[0], targetLocation[1] - viewLocation[1]);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            frameClearDrawable.draw(canvas);
        }
        capturing = true;
        try {
            target.draw(canvas);
        } finally {
            capturing = false;
        }
        canvas.restore();
        boxBlur(bitmap, Math.max(1, Math.round(radius / SCALE)));
    }

    void drawBlur(Canvas canvas) {
        if (!enabled) {
            return;
        }
        if (bitmap == null) {
            updateBlur();
            if (bitmap == null) {
                return;
            }
        }
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        canvas.restore();
    }

    /** Two box-blur passes (horizontal, then vertical) over the bitmap's pixels. */
    private static void boxBlur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        blurPass(src, tmp, w, h, r, 1, w);
        blurPass(tmp, src, h, w, r, w, 1);
        bitmap.setPixels(src, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with r neighbours on both sides along one axis: lines of length len,
     * count lines, step between pixels of a line, lineStep between lines.
     */
    private static void blurPass(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
