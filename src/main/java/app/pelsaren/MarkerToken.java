package app.pelsaren;

/** A named marker object, compared by identity (channel cell states, ChannelConstants). */
public final class MarkerToken {
    public final String name;

    public MarkerToken(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
