/*
 * Wraps one MessageDigest in a final field; no other behaviour.
 */
package app.pelsaren;

import java.security.MessageDigest;

/** A pooled MessageDigest. */
public final class DigestWrapper {
    public final MessageDigest digest;

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }
}
