/*
 * Single-argument callback whose mode chooses between hex formatting of a number and spacing
 * around a regex match; instance is the mode 0 callback.
 */
package app.pelsaren;

/**
 * Mode 0 formats a byte as two hex digits; any other mode pads a regex match with spaces.
 */
public final class TextFormatter extends LambdaBase implements SingleArgCallback {

    public final int mode;

    public static final TextFormatter instance = new TextFormatter(0);

    public TextFormatter(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // The number is narrowed to a byte first, so 255 and -1 format alike.
                return IdGenerator.format(new Object[]{Byte.valueOf(((Number) value).byteValue())}, 1, "%02x", "format(...)");
            default:
                RegexMatchResult matchResult = (RegexMatchResult) value;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                String group = matchResult.matcher.group();
                Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                // Example: a match of + becomes " + ".
                return " " + group + " ";
        }
    }
}
