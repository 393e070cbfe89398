package app.pelsaren;

import com.lorlenix.pelsaren.R;

/**
 * The app's font presets, stored by name under pelsaren_prefs "font_preset". scale is the
 * configuration font scale the app's contexts get; fontScale is the same value, used for web text
 * zoom. LARGE matches the 1.3 threshold of ClientConfigurator.isLargeFontScale.
 */
public enum FontChoice {
    NORMAL(1.0f, R.string.font_size_normal),
    LARGE(1.3f, R.string.font_size_large);

    public final float scale;
    public final float fontScale;
    public final int labelRes;

    FontChoice(float scale, int labelRes) {
        this.scale = scale;
        this.fontScale = scale;
        this.labelRes = labelRes;
    }
}
