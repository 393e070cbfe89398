/*
 * Wraps a receiver as a one-argument function. Invoking it casts the argument to ScopeContext and
 * passes it, together with the receiver cast to PlaybackController, to
 * PlaybackController.resolveAndPlayDefaults, then returns UnitValue.INSTANCE. Equality and hashing
 * depend only on the receiver, so two wrappers around the same controller compare equal.
 */
package app.pelsaren;

import java.io.Serializable;

public final class CallbackWrapper implements SingleArgCallback, ArityFunction, Serializable {
    public final Object receiver;

    public CallbackWrapper(Object receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a ScopeContext fails here with a ClassCastException.
        ScopeContext context = (ScopeContext) o;
        PlaybackController.resolveAndPlayDefaults((PlaybackController) this.receiver, context, null, 6);
        return UnitValue.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        return equalsImpl(o);
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl();
    }

    public final boolean equalsImpl(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallbackWrapper)) {
            return false;
        }
        CallbackWrapper that = (CallbackWrapper) other;
        // Equality rests on the receivers alone; the class comparison has PlaybackController on
        // both sides.
        if (!Checks.areEqual(this.receiver, that.receiver) || !Checks.areEqual(PlaybackController.class, PlaybackController.class)) {
            return false;
        }
        return true;
    }

    // Combines the bound receiver with the fixed identity of the referenced function.
    public final int hashCodeImpl() {
        // A null receiver hashes as 0, and the rest of the formula is unchanged for it.
        int result = this.receiver != null ? this.receiver.hashCode() : 0;
        return (((((PlaybackController.class.hashCode() + result * 31) * 31 - 1840875346) * 31 - 257503385) * 31 + 1237) * 31 + 1) * 31;
    }

    @Override
    public final String toString() {
        return FunctionRenderer.render(this);
    }

    @Override
    public final int getArity() {
        return 1;
    }
}
