package app.pelsaren;

/**
 * A greeting from the companion API: success is the server's "enabled" flag and audio the line
 * to speak (null when the server sent none).
 */
public final class ApiResult {
    public final boolean success;
    public final String audio;

    public ApiResult(boolean success, String audio) {
        this.success = success;
        this.audio = audio;
    }

    @Override
    public String toString() {
        return "ApiResult(success=" + success + ", audio=" + audio + ")";
    }
}
