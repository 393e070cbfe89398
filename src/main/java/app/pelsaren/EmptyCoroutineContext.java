/*
 * Stateless singleton Operator that acts as an identity. Combining with it yields the other
 * context, key lookups give null, derive returns itself, and runSuspend returns the initial value
 * without calling the function.
 */
package app.pelsaren;

import java.io.Serializable;

public final class EmptyCoroutineContext implements Operator, Serializable {

	public static final EmptyCoroutineContext INSTANCE;

	static {
		INSTANCE = new EmptyCoroutineContext();
	}

	@Override
	public final Operator combineWith(final Operator context) {
		NullChecks.checkParameter(context, "context");
		return context;
	}

	@Override
	public final BaseTypeMarker evaluate(final CoroutineContextKey key) {
		NullChecks.checkParameter(key, "key");
		return null;
	}

	@Override
	public final Object runSuspend(final Object o, final TwoArgFunction function) {
		return o;
	}

	@Override
	public final int hashCode() {
		// A fixed hash fits, since every use goes through the single INSTANCE.
		return 0;
	}

	@Override
	public final Operator derive(final CoroutineContextKey key) {
		NullChecks.checkParameter(key, "key");
		return this;
	}

	@Override
	public final String toString() {
		return "EmptyCoroutineContext";
	}
}
