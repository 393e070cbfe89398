package app.pelsaren;

/**
 * A verified wardrobe activation (lease) token and what it grants. Fields in constructor order:
 * a the token, b the catalog JSON, c the wardrobe session, d the release, e the entitlement
 * version, f issued-at and g expiry (epoch seconds), h the lease session id, i the boot id,
 * j true unless it is a preparation token, k true for a preview token.
 */
public final class ActivationState {
    public final String a;
    public final String b;
    public final WardrobeSession c;
    public final WardrobeRelease d;
    public final long e;
    public final long f;
    public final long g;
    public final long h;
    public final String i;
    public final boolean j;
    public final boolean k;

    public ActivationState(String token, String catalogJson, WardrobeSession session, WardrobeRelease release, long entitlementVersion,
            long issuedAt, long expiresAt, long leaseSessionId, String bootId, boolean active, boolean preview) {
        this.a = token;
        this.b = catalogJson;
        this.c = session;
        this.d = release;
        this.e = entitlementVersion;
        this.f = issuedAt;
        this.g = expiresAt;
        this.h = leaseSessionId;
        this.i = bootId;
        this.j = active;
        this.k = preview;
    }

    public WardrobeSession getSession() {
        return this.c;
    }

    public WardrobeRelease getRelease() {
        return this.d;
    }

    /** Expiry, in epoch seconds. */
    public long getExpiresAt() {
        return this.g;
    }

    public String getToken() {
        return this.a;
    }

    public String getCatalogJson() {
        return this.b;
    }

    public long getEntitlementVersion() {
        return this.e;
    }

    /** Elapsed-realtime anchor (ms) the lease was issued against. */
    public long getLeaseSessionId() {
        return this.h;
    }

    public String getBootId() {
        return this.i;
    }

    /** False for a preparation lease. */
    public boolean isActive() {
        return this.j;
    }

    public boolean isPreview() {
        return this.k;
    }

    /**
     * True for a non-preparation lease of this session and boot whose lifetime (exp - iat seconds)
     * has not run out since its elapsed-realtime anchor.
     */
    public boolean isValid(WardrobeSession session, long nowElapsedMs, String bootId) {
        if (!this.j || !d10.e(this.c, session) || !d10.e(this.i, bootId)) {
            return false;
        }
        long age = nowElapsedMs - this.h;
        return age >= 0 && age < (this.g - this.f) * 1000L;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivationState)) {
            return false;
        }
        ActivationState that = (ActivationState) other;
        return d10.e(this.a, that.a) && d10.e(this.b, that.b) && d10.e(this.c, that.c) && d10.e(this.d, that.d)
                && this.e == that.e && this.f == that.f && this.g == that.g && this.h == that.h && d10.e(this.i, that.i)
                && this.j == that.j && this.k == that.k;
    }

    @Override
    public int hashCode() {
        int result = this.a == null ? 0 : this.a.hashCode();
        result = result * 31 + (this.b == null ? 0 : this.b.hashCode());
        result = result * 31 + (this.c == null ? 0 : this.c.hashCode());
        result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
        result = result * 31 + Long.hashCode(this.e);
        result = result * 31 + Long.hashCode(this.f);
        result = result * 31 + Long.hashCode(this.g);
        result = result * 31 + Long.hashCode(this.h);
        result = result * 31 + (this.i == null ? 0 : this.i.hashCode());
        result = result * 31 + Boolean.hashCode(this.j);
        return result * 31 + Boolean.hashCode(this.k);
    }
}
