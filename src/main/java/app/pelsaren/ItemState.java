package app.pelsaren;

/**
 * The state holder that a ValueSource exposes.
 */
public interface ItemState {
}
