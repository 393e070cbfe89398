package app.pelsaren;

/**
 * Base of compiled lambda classes that only hold their arity (kotlin.jvm.internal.Lambda); a
 * Listener like LambdaBase.
 */
public abstract class ArityLambda extends kotlin.jvm.internal.Lambda<Object> implements Listener {
    public ArityLambda(int arity) {
        super(arity);
    }
}
