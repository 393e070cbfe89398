package app.pelsaren;

/**
 * Base of the compiled lambda classes (kotlin.jvm.internal.Lambda): holds the arity and prints like a
 * Kotlin lambda. A Listener, the marker of the app's function types.
 */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> implements Listener {
    public Lambda(int arity) {
        super(arity);
    }
}
