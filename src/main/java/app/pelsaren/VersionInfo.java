package app.pelsaren;

/**
 * A QR code version (1..40; a symbol of version v is 4v+17 modules wide). From version 7 on the
 * version is also written as an 18-bit BCH(18,6) code word (generator 0x1F25);
 * decodeVersionInformation accepts a read within 3 bit errors of a valid one.
 */
public final class VersionInfo {
    private static final int GENERATOR = 0x1F25;
    private static final VersionInfo[] VERSIONS = new VersionInfo[40];

    static {
        for (int i = 0; i < 40; i++) {
            VERSIONS[i] = new VersionInfo(i + 1);
        }
    }

    public final int versionNumber;

    private VersionInfo(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public static VersionInfo forVersion(int versionNumber) {
        if (versionNumber < 1 || versionNumber > 40) {
            throw new IllegalArgumentException();
        }
        return VERSIONS[versionNumber - 1];
    }

    /** The 18-bit code word of a version (7..40). */
    static int codeWord(int versionNumber) {
        int value = versionNumber << 12;
        int remainder = value;
        for (int bit = 17; bit >= 12; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= GENERATOR << (bit - 12);
            }
        }
        return value | remainder;
    }

    public static VersionInfo decodeVersionInformation(int versionBits) {
        int bestDistance = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int version = 7; version <= 40; version++) {
            int code = codeWord(version);
            if (code == versionBits) {
                return forVersion(version);
            }
            int distance = Integer.bitCount(versionBits ^ code);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestVersion = version;
            }
        }
        return bestDistance <= 3 ? forVersion(bestVersion) : null;
    }
}
