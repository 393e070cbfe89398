/*
 * Immutable value of seven int fields with value semantics. equals compares all seven, hashCode
 * folds all seven in a fixed order, and toString lists each field by name. Two palettes with the
 * same seven values are therefore interchangeable as map keys or in comparisons.
 */
package app.pelsaren;

public final class Palette {
    public final int background;
    public final int surface;
    public final int text;
    public final int secondary;
    public final int accent;
    public final int onAccent;
    public final int scale;

    public Palette(int background, int surface, int text, int secondary, int accent, int onAccent, int scale) {
        this.background = background;
        this.surface = surface;
        this.text = text;
        this.secondary = secondary;
        this.accent = accent;
        this.onAccent = onAccent;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Palette)) {
            return false;
        }
        Palette palette = (Palette) other;
        return this.background == palette.background && this.surface == palette.surface && this.text == palette.text && this.secondary == palette.secondary && this.accent == palette.accent && this.onAccent == palette.onAccent && this.scale == palette.scale;
    }

    @Override
    public final int hashCode() {
        // Starts from background times 31 and folds surface through onAccent in declaration order,
        // passing 31 to each combine call, then adds scale. Because it reads exactly the fields
        // equals compares, equal palettes hash equal.
        return Integer.hashCode(this.scale) + HashUtils.combine(this.onAccent, HashUtils.combine(this.accent, HashUtils.combine(this.secondary, HashUtils.combine(this.text, HashUtils.combine(this.surface, Integer.hashCode(this.background) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Palette(background=");
        sb.append(this.background);
        sb.append(", surface=");
        sb.append(this.surface);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", secondary=");
        sb.append(this.secondary);
        sb.append(", accent=");
        sb.append(this.accent);
        sb.append(", onAccent=");
        sb.append(this.onAccent);
        sb.append(", scale=");
        // The last field and the closing parenthesis are handed to IdGenerator.join, and its
        // result is returned as the finished string.
        return IdGenerator.join(sb, this.scale, ")");
    }
}
