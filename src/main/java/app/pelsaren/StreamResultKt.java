package app.pelsaren;

/** Results of an observe/moment stream (MomentResponse) that never reached the server. */
public final class StreamResultKt {
    private StreamResultKt() {
    }

    /**
     * A failed stream: no moment, reason as the error, transport not ok (every default bit but
     * transportOk's, so state UNKNOWN, empty evidence, advice "none").
     */
    public static MomentResponse failure(String reason) {
        return new MomentResponse(Outcome.NONE, 0.0f, null, reason, null, null, null, false, null, null,
                false, false, null, false, null, 0xFFFFFF & ~4194304);
    }
}
