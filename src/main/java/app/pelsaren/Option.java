/*
 * Pairs a non-empty string key with a value and a DigestUpdater validator. Equality and hashing
 * rest on the key alone, so two options with one key but different values are equal.
 */
package app.pelsaren;

import android.text.TextUtils;

public final class Option<T> {
    public static final AnalyticsTracker DEFAULT_VALIDATOR = new AnalyticsTracker();
    public volatile byte[] cachedKeyBytes;
    public final String key;
    public final DigestUpdater validator;
    public final Object value;

    public Option(String key, Object value, DigestUpdater validator) {
        // TextUtils.isEmpty is true for both a null and a zero-length key, so either one throws
        // here.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = value;
            this.validator = validator;
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    /**
     * The argument order is value first, then key.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_VALIDATOR);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            String otherKey = ((Option)obj).key;
            return this.key.equals(otherKey);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return HashUtils.buildString(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
