package app.pelsaren;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Base of the function-reference classes (kotlin.jvm.internal.FunctionReferenceImpl): names the
 * referenced function by owner, name and JVM signature. A Listener, the marker of the app's function
 * types.
 */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl implements Listener {
    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    /** A reference bound to a receiver. */
    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
    }
}
