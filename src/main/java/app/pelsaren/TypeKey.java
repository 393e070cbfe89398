/*
 * Wraps a reflected type in its canonical form, so keys for equal types compare equal and hash
 * alike; the hash is computed once, at construction.
 */
package app.pelsaren;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeKey {
    public final Class rawClass;
    public final Type type;
    public final int hash;

    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        this.type = CoreUtils.canonicalize(type);
        this.rawClass = CoreUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object o) {
        return (o instanceof TypeKey) && CoreUtils.typeEquals(this.type, ((TypeKey) o).type);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return CoreUtils.typeToString(this.type);
    }
}
