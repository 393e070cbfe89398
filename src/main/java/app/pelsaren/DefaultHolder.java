package app.pelsaren;

/**
 * The object SharedDefaults shares; holds no state.
 */
public final class DefaultHolder {
}
