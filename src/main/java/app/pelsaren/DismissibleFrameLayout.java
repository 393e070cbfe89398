/*
 * Content frame that sends key events and stray touches to the ContextHolder that owns it. A key
 * event goes to the holder first and reaches normal dispatch only if the holder returns false. A
 * press landing clearly outside the view closes panel 0.
 */
package app.pelsaren;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DismissibleFrameLayout extends ContentFrameLayout {
    public final ContextHolder delegate;

    public DismissibleFrameLayout(ContextHolder contextHolder, ThemedContext themedContext) {
        super(themedContext, null);
        this.delegate = contextHolder;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        ContextHolder contextHolder = this.delegate;
        return contextHolder.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. The 5-pixel margin counts a press at x = -3 as inside, while x
        // = -6 closes the panel and is intercepted.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down outside the bounds closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                ContextHolder contextHolder = this.delegate;
                contextHolder.closePanel(contextHolder.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(BubbleViews.drawableOf(getContext(), i));
    }
}
