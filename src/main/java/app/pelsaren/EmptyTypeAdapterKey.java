/*
 * A shared JSON element with no content: every instance of the class equals every other, and all
 * share one hash code.
 */
package app.pelsaren;

import com.google.gson.JsonElement;

public final class EmptyTypeAdapterKey extends JsonElement {
    public static final EmptyTypeAdapterKey INSTANCE = new EmptyTypeAdapterKey();

    /** Immutable, so the copy is this instance. */
    @Override
    public final EmptyTypeAdapterKey deepCopy() {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyTypeAdapterKey;
    }

    @Override
    public final int hashCode() {
        // A constant tied to the class keeps hashCode consistent with equals, which matches any
        // instance.
        return EmptyTypeAdapterKey.class.hashCode();
    }
}
