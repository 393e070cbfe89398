package app.pelsaren;

import java.util.ArrayDeque;

/**
 * Merged base of small classes that keep one source object: the barcode binarizer (source is the
 * LuminanceSource), the bitmap key pool (queue), a float property and a flag holder. Each subclass
 * overrides the members of its own kind; the others are not supported by it.
 */
public abstract class ScopedContextBase {
    public final Object source;
    public ArrayDeque queue;

    public ScopedContextBase() {
        this(null);
    }

    public ScopedContextBase(Object source) {
        this.source = source;
    }

    /** Binarizer: one row as black/white bits. */
    public BitVector getBlackRow(int row, BitVector bits) throws SearchFailedException {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not a binarizer");
    }

    /** Binarizer: the whole image as black/white bits. */
    public BitMatrix getBlackMatrix() throws SearchFailedException {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not a binarizer");
    }

    /** Binarizer: a binarizer of the same kind over another source. */
    public ScopedContextBase createBinarizer(LuminanceSource source) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not a binarizer");
    }

    /** Float property: the value of the property on obj. */
    public float getValue(Object obj) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not a float property");
    }

    /** Float property: sets the property on obj. */
    public void setValue(Object obj, float value) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not a float property");
    }

    /** Flag holder: the flag. */
    public boolean isFlagSet() {
        return false;
    }
}
