/*
 * Draws a connecting indicator from two overlaid rows: six wave bars of fixed heights and three
 * round dots. A TypingIndicatorAnimator drives both rows according to the current CallPhase, which
 * starts as Connecting. The animation is reset when the view leaves the window or its window is
 * hidden. It is set to the stored phase again on attach, or when the window becomes visible while
 * the view is attached.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.R;

public final class ConnectingWaveView extends FrameLayout {
    public final int color;
    public final TypingIndicatorAnimator animator;
    public CallPhase state;
    public final LinearLayout waveBars;
    public final LinearLayout dots;

    public ConnectingWaveView(Context context) {
        super(context);
        this.color = -4752245;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(17);
        this.waveBars = linearLayout;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(17);
        this.dots = linearLayout2;
        this.animator = new TypingIndicatorAnimator(linearLayout, linearLayout2, -4752245, -2712992);
        this.state = CallPhase.Connecting;
        setImportantForAccessibility(2);
        // Each bar's height is three quarters of its entry in dp, using integer division: 14 gives
        // 10 dp, 17 gives 12 dp and 24 gives 18 dp. Every bar is 2 dp wide with 1 dp on each side.
        int[] barHeights = {14, 20, 24, 17, 21, 12};
        for (int i = 0; i < 6; i++) {
            int height = barHeights[i];
            View view = new View(context);
            view.setBackgroundResource(R.drawable.bg_voice_call_wave_bar);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(2), dpToPx((height * 3) / 4));
            layoutParams.setMarginStart(dpToPx(1));
            layoutParams.setMarginEnd(dpToPx(1));
            linearLayout.addView(view, layoutParams);
        }
        // Three 5 dp dots with 3 dp on each side, each with its own GradientDrawable filled with
        // the fixed color.
        for (int i = 0; i < 3; i++) {
            View view2 = new View(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(this.color);
            view2.setBackground(gradientDrawable);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(5), dpToPx(5));
            layoutParams2.setMarginStart(dpToPx(3));
            layoutParams2.setMarginEnd(dpToPx(3));
            linearLayout2.addView(view2, layoutParams2);
        }
        // Both rows are added with the same size and gravity, so they take the same spot in the
        // frame.
        addView(linearLayout, new LayoutParams(-2, dpToPx(18), 17));
        addView(linearLayout2, new LayoutParams(-2, dpToPx(18), 17));
        animator.reset();
    }

    public final int dpToPx(int dp) {
        // The product is truncated, not rounded: at density 1.5, 5 dp gives 7 px.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.setPhase(state);
    }

    @Override
    public final void onDetachedFromWindow() {
        animator.reset();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        TypingIndicatorAnimator typingIndicatorAnimator = animator;
        if (i == 0 && isAttachedToWindow()) {
            typingIndicatorAnimator.setPhase(state);
        } else {
            typingIndicatorAnimator.reset();
        }
    }
}
