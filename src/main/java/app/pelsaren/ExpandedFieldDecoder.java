package app.pelsaren;

/**
 * Base of the expanded (GS1 DataBar) field decoders: the field's bits and the general-purpose
 * reader over them. Each subclass formats its own kind of field.
 */
public abstract class ExpandedFieldDecoder {
    public final BitVector bits;
    public final DigitEncoder decoder;

    public ExpandedFieldDecoder(BitVector bits) {
        this.bits = bits;
        this.decoder = new DigitEncoder(bits);
    }

    /** The field as text, e.g. "(01)...". */
    public abstract String format() throws LightweightException;
}
