package app.pelsaren;

/**
 * A named marker object compared by identity (e.g. REMOVE_FROZEN of the lock-free queue).
 */
public final class Marker24 {
    public final String symbol;
    public final int kind;

    public Marker24(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
