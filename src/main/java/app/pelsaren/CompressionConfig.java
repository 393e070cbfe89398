package app.pelsaren;

/**
 * Chat image settings from /api/app/config ("chatImageConfig"): the longest side, the first JPEG
 * quality and the byte target used by ChatActivity.compressImage, plus the root's
 * "textChatVitalityEnabled" flag.
 */
public final class CompressionConfig {
    public final int maxDimension;
    public final int initialQuality;
    public final int maxBytes;
    public final boolean vitalityEnabled;

    /** The defaults used when the config can't be read: 768 px, quality 72, 384 KiB, flag off. */
    public CompressionConfig() {
        this(768, 72, 393216, false);
    }

    public CompressionConfig(int maxDimension, int initialQuality, int maxBytes, boolean vitalityEnabled) {
        this.maxDimension = maxDimension;
        this.initialQuality = initialQuality;
        this.maxBytes = maxBytes;
        this.vitalityEnabled = vitalityEnabled;
    }
}
