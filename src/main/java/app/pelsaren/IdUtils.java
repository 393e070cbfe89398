package app.pelsaren;

import java.util.UUID;

/**
 * Random ids. The argument is the null-check message of the original expression.
 */
public final class IdUtils {
    private IdUtils() {
    }

    public static String randomUuidString(String message) {
        String id = UUID.randomUUID().toString();
        d10.n(id, message);
        return id;
    }
}
