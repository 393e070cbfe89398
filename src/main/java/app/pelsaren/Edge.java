/*
 * Immutable pair of from and to strings whose equality covers both fields, so equal edges match as
 * map keys and set members.
 */
package app.pelsaren;

public final class Edge {
    public final String from;
    public final String to;

    public Edge(String from, String to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Edge)) {
            return false;
        }
        Edge edge = (Edge) other;
        if (!d10.e(this.from, edge.from)) {
            return false;
        }
        return d10.e(this.to, edge.to);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here; from "a" and to "b" give 97*31+98 = 3105.
        return (this.from.hashCode() * 31) + this.to.hashCode();
    }

    @Override
    public final String toString() {
        return "Edge(from=" + this.from + ", to=" + this.to + ")";
    }
}
