package app.pelsaren;

/**
 * A LazyValue under the name the voice core's probes use.
 */
public class LazyHolder extends LazyValue {
    public LazyHolder(Finishable initializer) {
        super(initializer);
    }
}
