package app.pelsaren;

/** The shared failed receive result (no element, channel not closed). */
public final class ResultMarkers {
    public static final FailedResult2 FAILED_RESULT = new FailedResult2();

    private ResultMarkers() {
    }
}
