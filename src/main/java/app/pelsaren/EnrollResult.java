package app.pelsaren;

/** Outcome of one speaker-enrollment sample: the message shown, the samples now stored, success. */
public final class EnrollResult {
    public final String message;
    public final int sampleCount;
    public final boolean success;

    public EnrollResult(String message, int sampleCount, boolean success) {
        this.message = message;
        this.sampleCount = sampleCount;
        this.success = success;
    }
}
