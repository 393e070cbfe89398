/*
 * Animates RecyclerView rows: added rows fade in from transparent while sliding up from 18dp
 * below, using an ease-out curve. Holders of NonAnimatedViewHolder appear at once. Change
 * animations are turned off.
 */
package app.pelsaren;

import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class FadeInItemAnimator extends DefaultItemAnimator {
    public final PathInterpolator interpolator = new PathInterpolator(0.22f, 1f, 0.36f, 1f);

    public FadeInItemAnimator() {
        setAddDuration(280L);
        setMoveDuration(180L);
        setRemoveDuration(160L);
        // A zero change duration and no change support let updated rows rebind in place without a
        // crossfade.
        setChangeDuration(0L);
        setSupportsChangeAnimations(false);
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
        Intrinsics.checkNotNullParameter(item, "item");
        View view = item.itemView;
        // Resetting alpha and offset after cancelling keeps an interrupted add from leaving a row
        // half-faded or shifted.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setTranslationY(0f);
        super.endAnimation(item);
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof NonAnimatedViewHolder) {
            View skipView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(skipView, "itemView");
            skipView.setAlpha(1f);
            skipView.setTranslationY(0f);
            // Reports the add finished right away, and returning false tells RecyclerView that no
            // animation is pending for this holder.
            dispatchAddFinished(holder);
            return false;
        }
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        view.animate().cancel();
        view.setAlpha(0f);
        // The start offset is in pixels, scaled by density: at density 3 this gives 54px.
        view.setTranslationY(18f * view.getResources().getDisplayMetrics().density);
        
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(getAddDuration())
                .setInterpolator(this.interpolator)
                .withEndAction(new TaskRunnable(view, this, holder, 22))
                .start();
        // True tells RecyclerView that an animation is running and will finish through the end
        // action.
        return true;
    }
}
