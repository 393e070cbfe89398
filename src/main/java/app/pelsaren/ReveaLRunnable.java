/*
 * Deferred step that prepares a view for a reveal effect and then starts the reveal animator; the
 * InterpolatorHolder argument is not stored.
 */
package app.pelsaren;

import android.animation.ValueAnimator;
import android.view.View;

public final class ReveaLRunnable implements Runnable {
	public final View $view;
	public final ResultSink $this_showRevealEffect;
	public final ValueAnimator $revealAnimator;

	public ReveaLRunnable(View view, InterpolatorHolder interpolatorHolder, ResultSink resultSink, ValueAnimator valueAnimator) {
		this.$view = view;
		this.$this_showRevealEffect = resultSink;
		this.$revealAnimator = valueAnimator;
	}

	@Override
	public final void run() {
		RevealEffects.prepareReveal(this.$view, this.$this_showRevealEffect);
		this.$revealAnimator.start();
	}
}
