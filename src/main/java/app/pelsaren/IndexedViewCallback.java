package app.pelsaren;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

/**
 * Called when the try-on audio starts (kind 23): the sound icon pulses (scale 1 to 1.15 and back,
 * 600 ms each way) until the sound button is reset, which cancels activity.pulseAnimator.
 */
public final class IndexedViewCallback implements Finishable {
    public final OutfitTryonPreviewActivity activity;
    public final int kind;
    public final ImageView view;

    public IndexedViewCallback(OutfitTryonPreviewActivity activity, int kind, ImageView view) {
        this.activity = activity;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        if (this.activity.pulseAnimator != null) {
            this.activity.pulseAnimator.cancel();
        }
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(this.view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.15f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.15f));
        pulse.setDuration(600L);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
        this.activity.pulseAnimator = pulse;
        return Placeholder2.INSTANCE;
    }
}
