package app.pelsaren;

/**
 * A game's detection policy as a GameConfigHolder takes it: the game's name and the one
 * confidence threshold its candidate gates use.
 */
public final class GamePolicy {
    public final String name;
    public final float threshold;

    public GamePolicy(String name, float threshold) {
        this.name = name;
        this.threshold = threshold;
    }
}
