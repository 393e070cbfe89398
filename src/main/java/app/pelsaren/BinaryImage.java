package app.pelsaren;

/**
 * An image as the barcode readers see it: a binarizer over a luminance source.
 */
public final class BinaryImage {
    public final ScopedContextBase binarizer;

    public BinaryImage(ScopedContextBase binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public LuminanceSource getSource() {
        return (LuminanceSource) binarizer.source;
    }
}
