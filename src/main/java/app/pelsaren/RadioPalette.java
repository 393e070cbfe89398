package app.pelsaren;

/**
 * Colors of the radio screen (RadioActivity loads the day set from resources).
 */
public final class RadioPalette {
    public final int background;
    public final int surface;
    public final int text;
    public final int secondary;
    public final int accent;
    public final int onAccent;
    public final int scale;

    public RadioPalette(int background, int surface, int text, int secondary, int accent, int onAccent, int scale) {
        this.background = background;
        this.surface = surface;
        this.text = text;
        this.secondary = secondary;
        this.accent = accent;
        this.onAccent = onAccent;
        this.scale = scale;
    }
}
