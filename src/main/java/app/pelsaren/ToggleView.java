package app.pelsaren;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/** A toggle whose pending state animator is dropped before its drawable state refreshes (DelayedTask case 2). */
public class ToggleView extends View {
    public Animator pendingAnimator;

    public ToggleView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
