/*
 * Carries one vision request for a game: the image as Base64, whether the screen is unchanged, a
 * frame hash, an optional upload id, observation frames and a time window, plus mutable speech
 * settings. Equality, hashCode and toString use only the seven constructor fields, so prompt,
 * language, streaming and context never affect them. The short constructor leaves windowMs and
 * uploadId null and uses EmptyList.INSTANCE for frames, while copy builds a new instance from
 * selected fields.
 */
package app.pelsaren;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VisionDispatch {

    public final String gameId;

    public final String imageBase64;
    public final boolean screenUnchanged;

    public final String frameHash;

    public final String uploadId;

    public final List observationFrames;

    /**
     * Nullable; the short constructor leaves it null, as does copy without bit 0x40.
     */
    public final Long windowMs;
    /**
     * How the reply to this vision turn is spoken: its prompt text, the language, whether it is
     * streamed, and the turn context; set by the turn that sends it (null/false = defaults).
     */
    public String prompt;
    public String language;
    public boolean streaming;
    public Object context;

    public VisionDispatch(Long windowMs, String gameId, String imageBase64,
                          String frameHash, String uploadId,
                          List observationFrames, boolean screenUnchanged) {
        this.gameId = gameId;
        this.imageBase64 = imageBase64;
        this.screenUnchanged = screenUnchanged;
        this.frameHash = frameHash;
        this.uploadId = uploadId;
        this.observationFrames = observationFrames;
        this.windowMs = windowMs;
    }

    public VisionDispatch(String gameId, String imageBase64,
                          boolean screenUnchanged, String frameHash) {
        // Delegates with windowMs and uploadId null and EmptyList.INSTANCE as the frames.
        this(null, gameId, imageBase64, frameHash, null, EmptyList.INSTANCE, screenUnchanged);
    }

    /**
     * Each mask bit keeps one field from self, and a clear bit gives null or false, except bit
     * 0x10, whose clear state takes the uploadId argument. E.g. mask 0x2F keeps all but uploadId
     * and windowMs, giving the new uploadId and a null windowMs. Speech settings are not copied,
     * so the copy starts with defaults.
     */
    public static VisionDispatch copy(VisionDispatch self, String uploadId, int mask) {
        String gameId = (mask & 0x01) != 0 ? self.gameId : null;
        String imageBase64 = (mask & 0x02) != 0 ? self.imageBase64 : null;
        boolean screenUnchanged = (mask & 0x04) != 0 ? self.screenUnchanged : false;
        String frameHash = (mask & 0x08) != 0 ? self.frameHash : null;
        String uploadIdVal = (mask & 0x10) != 0 ? self.uploadId : uploadId;
        List observationFrames = (mask & 0x20) != 0 ? self.observationFrames : null;
        Long windowMs = (mask & 0x40) != 0 ? self.windowMs : null;
        return new VisionDispatch(windowMs, gameId, imageBase64, frameHash, uploadIdVal, observationFrames, screenUnchanged);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VisionDispatch)) return false;
        VisionDispatch o = (VisionDispatch) other;
        // List equality goes through equals, so two dispatches whose separate frame lists hold
        // equal elements in order compare equal.
        return Intrinsics.areEqual(gameId, o.gameId) &&
                Intrinsics.areEqual(imageBase64, o.imageBase64) &&
                screenUnchanged == o.screenUnchanged &&
                Intrinsics.areEqual(frameHash, o.frameHash) &&
                Intrinsics.areEqual(uploadId, o.uploadId) &&
                Intrinsics.areEqual(observationFrames, o.observationFrames) &&
                Intrinsics.areEqual(windowMs, o.windowMs);
    }

    @Override
    public int hashCode() {
        // Each nullable string adds its hash or 0 and the total is multiplied by 31, e.g. gameId
        // "a" starts at 97*31 = 3007; the boolean and list go through the mix helpers, and
        // windowMs is added last without a multiply.
        int h = (gameId == null ? 0 : gameId.hashCode()) * 31;
        h = (h + (imageBase64 == null ? 0 : imageBase64.hashCode())) * 31;
        h = HashUtils.mixBoolean(screenUnchanged, h, 31);
        h = (h + (frameHash == null ? 0 : frameHash.hashCode())) * 31;
        h = (h + (uploadId == null ? 0 : uploadId.hashCode())) * 31;
        h = HashMixer.mixHash(observationFrames, h, 31);
        return h + (windowMs == null ? 0 : windowMs.hashCode());
    }

    @Override
    public String toString() {
        // Includes the full Base64 image, so the text grows with the image data.
        return "VisionDispatch(gameId=" + gameId +
                ", imageBase64=" + imageBase64 +
                ", screenUnchanged=" + screenUnchanged +
                ", frameHash=" + frameHash +
                ", uploadId=" + uploadId +
                ", observationFrames=" + observationFrames +
                ", windowMs=" + windowMs + ")";
    }
}
