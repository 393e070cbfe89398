package app.pelsaren;

import java.util.Locale;

/**
 * Turns a failed commerce response into a PurchaseException. The reason is "http_" plus the status,
 * followed by the lower-cased error code when the code is one the app knows (e.g. 409 with
 * ALREADY_OWNED gives "http_409_already_owned"); the message is the one shown to the user.
 */
public final class ApiErrors {
    private ApiErrors() {
    }

    public static PurchaseException create(int statusCode, String errorCode, String message) {
        String reason = "http_" + statusCode;
        if (errorCode != null && PurchaseException.KNOWN_ERROR_CODES.contains(errorCode)) {
            reason = reason + "_" + errorCode.toLowerCase(Locale.ROOT);
        }
        return new PurchaseException(reason, message);
    }
}
