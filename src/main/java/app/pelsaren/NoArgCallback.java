package app.pelsaren;

/**
 * A callback without arguments (a Function0); invoke() or call() runs it.
 */
public interface NoArgCallback extends Finishable {
}
