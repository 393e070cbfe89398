/*
 * An immutable box holding one StateHolder reference.
 */
package app.pelsaren;

public final class HolderWrapper {
    public final StateHolder holder;

    public HolderWrapper(StateHolder stateHolder) {
        this.holder = stateHolder;
    }
}
