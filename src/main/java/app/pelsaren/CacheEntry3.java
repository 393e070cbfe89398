/*
 * Immutable value holding an encoded string, its plain form and a scope, with field-by-field
 * equality, hashing and a readable dump.
 */
package app.pelsaren;

public final class CacheEntry3 {
    public final String encoded;
    public final String plain;
    public final String scope;

    public CacheEntry3(String encoded, String scope, String plain) {
        // Only scope is checked for null here, but hashCode calls hashCode on encoded and plain
        // directly, so both must be non-null for hashing to work.
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.encoded = encoded;
        this.scope = scope;
        this.plain = plain;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheEntry3)) {
            return false;
        }
        CacheEntry3 cacheEntry3 = (CacheEntry3) other;
        return Intrinsics.areEqual(this.encoded, cacheEntry3.encoded) && Intrinsics.areEqual(this.scope, cacheEntry3.scope) && Intrinsics.areEqual(this.plain, cacheEntry3.plain);
    }

    @Override
    public final int hashCode() {
        // Starts from encoded's hash times 31, folds in scope, then adds plain's hash. Equal
        // entries therefore always hash alike, and swapping two field values usually changes the
        // result.
        return this.plain.hashCode() + HashUtils.combine(this.scope, this.encoded.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return HashUtils.appendWithSuffix(new StringBuilder("Cached(encoded=").append(this.encoded).append(", scope=").append(this.scope).append(", plain="), this.plain, ")");
    }
}
