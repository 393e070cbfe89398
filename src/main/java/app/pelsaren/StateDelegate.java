package app.pelsaren;

/**
 * The delegate handed to InteractionController's state variant (kind 2). No caller in the
 * project reads a member of it, so it declares none.
 */
public interface StateDelegate {
}
