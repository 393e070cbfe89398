package app.pelsaren;

/** The recogniser confirmed that the user is speaking: which upload it belongs to and the text heard so far. */
public final class SpeechConfirmation {
    public final String uploadId;
    public final String text;

    public SpeechConfirmation(String uploadId, String text) {
        this.uploadId = uploadId;
        this.text = text;
    }
}
