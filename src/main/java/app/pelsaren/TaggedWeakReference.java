/*
 * Holds its referent weakly and payload strongly, so the payload stays reachable after the
 * referent has been collected.
 */
package app.pelsaren;

import java.lang.ref.WeakReference;

public final class TaggedWeakReference extends WeakReference {
    public final Object payload;

    public TaggedWeakReference(zz1 referent, Object payload) {
        super(referent);
        d10.o(referent, "referent");
        this.payload = payload;
    }
}
