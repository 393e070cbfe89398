package app.pelsaren;

/**
 * Base of the compiled lambda classes (kotlin.jvm.internal.Lambda): holds the arity and prints like a
 * Kotlin lambda. A Listener, the marker of the app's function types.
 */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> implements Listener {
    public LambdaBase(int arity) {
        super(arity);
    }
}
