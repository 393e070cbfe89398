package app.pelsaren;

import android.view.View;

/**
 * A view together with the vertical translation its owner last gave it.
 */
public class TranslationHolder {
    public final View view;
    public float translation;

    public TranslationHolder(View view) {
        this.view = view;
    }

    public void setTranslation(float translation) {
        this.translation = translation;
    }
}
