package app.pelsaren;

/**
 * A QR code's format information: 2 bits of error-correction level and 3 bits of data-mask
 * pattern, sent as a 15-bit BCH(15,5) code word (generator 0x537) XOR-ed with 0x5412. decode
 * accepts a read within 3 bit errors of a valid code word.
 */
public final class FormatInfo {
    private static final int GENERATOR = 0x537;
    private static final int MASK = 0x5412;

    /** Error-correction level bits (the top two of the five data bits). */
    public final int errorCorrectionBits;
    /** Data-mask pattern, 0..7. */
    public final byte dataMask;

    private FormatInfo(int dataBits) {
        this.errorCorrectionBits = (dataBits >> 3) & 0x03;
        this.dataMask = (byte) (dataBits & 0x07);
    }

    /** The masked 15-bit code word for five data bits. */
    static int codeWord(int dataBits) {
        int value = dataBits << 10;
        int remainder = value;
        for (int bit = 14; bit >= 10; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= GENERATOR << (bit - 10);
            }
        }
        return (value | remainder) ^ MASK;
    }

    /**
     * The format whose code word is nearest to either read (the two copies in the symbol), or
     * null when the nearest is more than 3 bits away.
     */
    public static FormatInfo decode(int read1, int read2) {
        int bestDistance = Integer.MAX_VALUE;
        int bestData = 0;
        for (int data = 0; data < 32; data++) {
            int code = codeWord(data);
            if (code == read1 || code == read2) {
                return new FormatInfo(data);
            }
            int distance = Integer.bitCount(read1 ^ code);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestData = data;
            }
            if (read1 != read2) {
                distance = Integer.bitCount(read2 ^ code);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestData = data;
                }
            }
        }
        return bestDistance <= 3 ? new FormatInfo(bestData) : null;
    }
}
