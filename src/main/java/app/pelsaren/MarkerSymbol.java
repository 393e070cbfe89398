package app.pelsaren;

/**
 * A named marker object compared by identity, e.g. the decision of an AtomicStep.
 */
public final class MarkerSymbol {
    public final String name;

    public MarkerSymbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
