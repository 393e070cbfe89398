/*
 * Immutable value that pairs an entitlement string with a revision number. Two tickets are equal
 * only when both fields match, and the hash combines both fields.
 */
package app.pelsaren;

public final class Ticket {

    public final String entitlement;
    public final long revision;

    public Ticket(String entitlement, long revision) {
        this.entitlement = entitlement;
        this.revision = revision;
    }

    @Override
    public String toString() {
        return "Ticket(" +
                "entitlement=" + entitlement +
                ", revision=" + revision +
                ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ticket)) return false;

        Ticket that = (Ticket) o;
        return Intrinsics.areEqual(this.entitlement, that.entitlement) && this.revision == that.revision;
    }

    @Override
    public int hashCode() {
        int result = entitlement.hashCode();
        // Mixes the revision in with the usual 31 multiplier, so ("a", 1) and ("a", 2) hash
        // differently.
        result = 31 * result + Long.hashCode(revision);
        return result;
    }
}
