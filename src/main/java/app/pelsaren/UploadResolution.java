/*
 * Value record for how an upload should be sent: whether to use chunked upload, whether to send
 * the full WAV, and a reason string. Equality, hashing and the text form use all three fields.
 */
package app.pelsaren;

public final class UploadResolution {
    public final boolean useChunkUpload;
    public final boolean sendFullWav;
    public final String reason;

    /**
     * The reason comes first in the argument order but is stored last. The two booleans follow as
     * useChunkUpload, then sendFullWav.
     */
    public UploadResolution(String str, boolean z, boolean sendFullWav) {
        this.useChunkUpload = z;
        this.sendFullWav = sendFullWav;
        this.reason = str;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadResolution)) return false;
        UploadResolution uploadResolution = (UploadResolution) o;
        boolean z = uploadResolution.useChunkUpload;
        if (this.useChunkUpload != z) return false;
        if (this.sendFullWav != uploadResolution.sendFullWav) return false;
        return RuntimeChecks.areEqual(this.reason, uploadResolution.reason);
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.useChunkUpload);
        hash = HashUtils.combineBoolean(this.sendFullWav, hash * 31, 31);
        return this.reason.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UploadResolution(useChunkUpload=");
        stringBuilder.append(this.useChunkUpload);
        stringBuilder.append(", sendFullWav=");
        stringBuilder.append(this.sendFullWav);
        stringBuilder.append(", reason=");
        return HashUtils.appendStringAndClose(stringBuilder, this.reason, ")");
    }
}
