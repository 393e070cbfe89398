package app.pelsaren;

/**
 * Holds the push SDK's settings; init replaces them on every call.
 */
public final class PushSdk {
    public static volatile PushConfig config;

    private PushSdk() {
    }

    public static void init(PushConfig options) {
        config = options;
    }

    public static boolean isPushEnabled() {
        PushConfig current = config;
        return current != null && current.pushEnabled;
    }
}
