/*
 * Callback contract that feeds key bytes and a value into a MessageDigest.
 */
package app.pelsaren;

import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
