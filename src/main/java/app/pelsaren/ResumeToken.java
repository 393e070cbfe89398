package app.pelsaren;

/**
 * Given by CancellableResult.subscribe when it reserved the resumption; passed back to complete.
 */
public final class ResumeToken {
    public static final ResumeToken RESUME_TOKEN = new ResumeToken();

    private ResumeToken() {
    }

    @Override
    public String toString() {
        return "RESUME_TOKEN";
    }
}
