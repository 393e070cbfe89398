// Stand-in for BlurView (eightbitlab BlurView, not on Maven Central): written from the app's calls.
// A FrameLayout that draws a blurred copy of the BlurTarget's content behind its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    RenderNodeBlurController controller;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Blurs what target draws behind this view; replaces any earlier setup. */
    public BlurViewFacade setupWith(BlurTarget target) {
        if (controller != null) {
            controller.destroy();
        }
        controller = new RenderNodeBlurController(this, target);
        if (isAttachedToWindow()) {
            controller.setBlurAutoUpdate(controller.autoUpdate);
        }
        return controller;
    }

    public BlurViewFacade setBlurEnabled(boolean enabled) {
        if (controller == null) {
            throw new IllegalStateException("setupWith() must be called first");
        }
        return controller.setBlurEnabled(enabled);
    }

    @Override
    public void draw(Canvas canvas) {
        RenderNodeBlurController c = controller;
        if (RenderNodeBlurController.capturing) {
            // Blur views sit inside the targets they capture: leave them out of the captured frame.
            return;
        }
        if (c != null) {
            c.drawBlur(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null) {
            controller.setBlurAutoUpdate(controller.autoUpdate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (controller != null) {
            controller.stopUpdates();
        }
        super.onDetachedFromWindow();
    }
}
