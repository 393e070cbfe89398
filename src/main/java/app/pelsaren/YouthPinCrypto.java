package app.pelsaren;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Local youth-mode PIN: its format, and the salted SHA-256 hash kept instead of the PIN. */
public final class YouthPinCrypto {
    /** A numeric PIN of 4 to 6 digits. */
    public static final RegexPattern PIN_PATTERN = new RegexPattern("[0-9]{4,6}");

    private YouthPinCrypto() {
    }

    /** Lower-case hex SHA-256 of salt followed by pin. */
    public static String hash(String salt, String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + pin).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares in constant time; a blank stored hash never verifies. */
    public static boolean verify(String salt, String storedHash, String pin) {
        if (storedHash.isEmpty()) {
            return false;
        }
        return MessageDigest.isEqual(hash(salt, pin).getBytes(StandardCharsets.UTF_8), storedHash.getBytes(StandardCharsets.UTF_8));
    }
}
