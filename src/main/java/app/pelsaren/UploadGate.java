/*
 * Passes audio upload calls to callbacks held by an AsrSessionRef owner, and only while the owner
 * is active. startUpload records the owner's token before calling the start callback. If the owner
 * turned inactive or its token changed during that call, the fail callback receives the upload id
 * and false is returned.
 */
package app.pelsaren;

public final class UploadGate {
    public final AsrSessionRef owner;

    public UploadGate(AsrSessionRef owner) {
        this.owner = owner;
    }

    public final boolean startUpload(String uploadId, byte[] initialPcm) {
        d10.o(uploadId, "uploadId");
        d10.o(initialPcm, "initialPcm");
        long token = this.owner.token;
        if (!this.owner.active) {
            return false;
        }
        TwoArgFunction startCallback = this.owner.startCallback;
        boolean started = startCallback != null ? ((Boolean) startCallback.invoke(uploadId, initialPcm)).booleanValue() : false;
        if (this.owner.active && token == this.owner.token) {
            return started;
        }
        SingleArgCallback failCallback = this.owner.failCallback;
        if (failCallback != null) {
            failCallback.invoke(uploadId);
        }
        return false;
    }

    public final boolean offerChunk(byte[] pcm) {
        SingleArgCallback chunkCallback;
        // Returns false when the owner is inactive or has no chunk callback. Otherwise it returns
        // the callback's result.
        return this.owner.active && (chunkCallback = this.owner.chunkCallback) != null && ((Boolean) chunkCallback.invoke(pcm)).booleanValue();
    }
}
