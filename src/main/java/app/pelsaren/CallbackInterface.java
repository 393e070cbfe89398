package app.pelsaren;

/**
 * A one-argument callback (kotlin.jvm.functions.Function1), the same type as ir0.
 */
public interface CallbackInterface extends ir0 {
}
