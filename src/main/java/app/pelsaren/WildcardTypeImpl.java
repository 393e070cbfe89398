/*
 * Implements java.lang.reflect.WildcardType as a value with exactly one upper bound and at most
 * one lower bound. The constructor checks and canonicalizes the bound, equality defers to
 * CoreUtils.typesEqual so the object matches any WildcardType with the same bounds, and toString
 * renders Java syntax.
 */
package app.pelsaren;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    /**
     * typeArr holds the upper bounds and typeArr2 the lower ones; exactly one upper and at most
     * one lower are accepted. With a lower bound, the upper must be Object.class, so ([Object],
     * [String]) gives "? super String". Otherwise ([Number], []) stores Number as the upper bound
     * with a null lower bound.
     */
    public WildcardTypeImpl(Type[] typeArr, Type[] typeArr2) {
        int length = typeArr2.length;
        boolean z = true;
        AppHelper.checkArgument(length <= 1);
        AppHelper.checkArgument(typeArr.length == 1);
        if (typeArr2.length == 1) {
            // A lower bound must be non-null and not a primitive type, the same checks the upper
            // bound gets below.
            Objects.requireNonNull(typeArr2[0]);
            CoreUtils.checkNotPrimitive(typeArr2[0]);
            if (typeArr[0] != Object.class) {
                z = false;
            }
            AppHelper.checkArgument(z);
            this.lowerBound = CoreUtils.canonicalize(typeArr2[0]);
            this.upperBound = Object.class;
            return;
        }
        Objects.requireNonNull(typeArr[0]);
        CoreUtils.checkNotPrimitive(typeArr[0]);
        this.lowerBound = null;
        this.upperBound = CoreUtils.canonicalize(typeArr[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && CoreUtils.typesEqual(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // Returns an empty array when there is no lower bound, and a one-element array otherwise.
        return type != null ? new Type[]{type} : CoreUtils.EMPTY_TYPES;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        Type type = this.lowerBound;
        // With no lower bound this is 1 ^ (upper hash + 31); otherwise it is (lower hash + 31) ^
        // (upper hash + 31).
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + CoreUtils.typeToString(type);
        }
        Type type2 = this.upperBound;
        // The bare "?" appears only when there is no lower bound and the upper bound is Object.
        if (type2 == Object.class) {
            return "?";
        }
        return "? extends " + CoreUtils.typeToString(type2);
    }
}
