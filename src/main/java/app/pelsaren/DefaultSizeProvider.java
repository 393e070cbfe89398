/*
 * Zero-argument task that captures a vision frame within the given maximum width and height,
 * falling back to Log2's stored defaults otherwise.
 */
package app.pelsaren;

public final class DefaultSizeProvider extends r41 implements Finishable {
    public final int $maxWidth;
    public final int $maxHeight;

    public DefaultSizeProvider(int i, int i2) {
        super(0);
        this.$maxWidth = i;
        this.$maxHeight = i2;
    }

    @Override
    public final Object invoke() {
        int i = this.$maxWidth;
        // Both bounds must be positive: for example, (0, 720) uses the defaults.
        if (i > 0) {
            int i2 = this.$maxHeight;
            if (i2 > 0) {
                return Log2.captureVisionFrame(i, i2);
            }
        }
        return Log2.captureVisionFrame(Log2.captureMaxWidth, Log2.captureJpegQuality);
    }
}
