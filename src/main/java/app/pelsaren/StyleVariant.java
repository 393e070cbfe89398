package app.pelsaren;

/**
 * A text style: the shared style helper to apply (null for none) and whether the text is bold.
 */
public final class StyleVariant {
    public final PelsaRenCore helper;
    public final boolean bold;

    public StyleVariant(PelsaRenCore helper, boolean bold) {
        this.helper = helper;
        this.bold = bold;
    }
}
