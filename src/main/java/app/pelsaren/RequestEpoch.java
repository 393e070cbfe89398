/*
 * Value object tying a session number and a revision to an entitlement string. equals, hashCode
 * and toString each cover all three fields.
 */
package app.pelsaren;

public final class RequestEpoch {
    public final long session;
    public final String entitlement;
    public final long revision;

    /**
     * Parameters come as session, revision, entitlement, unlike the field order. Swapping the two
     * longs at a call site still compiles.
     */
    public RequestEpoch(long session, long revision, String entitlement) {
        d10.o(entitlement, "entitlement");
        this.session = session;
        this.entitlement = entitlement;
        this.revision = revision;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestEpoch)) return false;
        RequestEpoch that = (RequestEpoch)other;

        if (this.session != that.session) return false;
        if (!d10.e(this.entitlement, that.entitlement)) return false;
        return (this.revision == that.revision);
    }

    @Override
    public int hashCode() {
        // Session is mixed first, then entitlement, and revision is added last without a further
        // multiplication by 31.
        int i = Long.hashCode(this.session) * 31;
        i = DataClassHelpers.mixString(this.entitlement, i, 31);
        long revision = this.revision;
        return i + Long.hashCode(revision);
    }

    @Override
    public String toString() {
        // Example: session 3, revision 7 and entitlement "pro" give RequestEpoch(session=3,
        // entitlement=pro, revision=7).
        final StringBuilder sb = new StringBuilder();
        sb.append("RequestEpoch(session=");
        sb.append(this.session);
        sb.append(", entitlement=");
        sb.append(this.entitlement);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(')');
        return sb.toString();
    }
}
