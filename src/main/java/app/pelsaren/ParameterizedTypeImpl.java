/*
 * Implements ParameterizedType as a value with canonicalized owner, raw and argument types. It
 * compares equal to any other ParameterizedType that Checks.typesEqual accepts.
 */
package app.pelsaren;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;
import gm.ClientConfigurator;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
    boolean isStaticOrTopLevel;
    Objects.requireNonNull(rawType);
    // A raw class that is nested and non-static needs an owner type. Top-level and static nested
    // classes may pass null.
    if (rawType instanceof Class) {
        Class rawClass = (Class)rawType;
        isStaticOrTopLevel = Modifier.isStatic(rawClass.getModifiers()) || rawClass.getEnclosingClass() == null;
        ClientConfigurator.checkArgument(ownerType != null || isStaticOrTopLevel);
    }
    this.ownerType = ownerType == null? null : Checks.canonicalize(ownerType);
    this.rawType = Checks.canonicalize(rawType);
    // Clones the varargs array so later changes by the caller cannot alter this type. Each element
    // is then null-checked, rejected if primitive, and canonicalized in place.
    this.typeArguments = (Type[])typeArguments.clone();

    for(int t = 0; t < this.typeArguments.length; ++t) {
      Objects.requireNonNull(this.typeArguments[t]);
      Checks.checkNotPrimitive(this.typeArguments[t]);
      this.typeArguments[t] = Checks.canonicalize(this.typeArguments[t]);
    }
  }

  public Type[] getActualTypeArguments() {
    // Returns a copy so callers cannot change the stored arguments.
    return (Type[])this.typeArguments.clone();
  }

  public Type getRawType() {
    return this.rawType;
  }

  public Type getOwnerType() {
    return this.ownerType;
  }

  public boolean equals(Object other) {
    return other instanceof ParameterizedType && Checks.typesEqual(this, (ParameterizedType)other);
  }

  public int hashCode() {
    // The hash is the raw type hash XOR the argument array hash XOR the owner hash, with 0 used
    // for a null owner.
    int result = this.rawType.hashCode() ^ Arrays.hashCode(this.typeArguments);
    result ^= this.ownerType != null? this.ownerType.hashCode() : 0;
    return result;
  }

  public String toString() {
    int length = this.typeArguments.length;
    if(length == 0) return Checks.typeName(rawType);
    // Capacity allows about 30 characters per type, so two arguments give (2 + 1) * 30 = 90. The
    // output looks like Raw<A, B>.
    StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
    stringBuilder.append(Checks.typeName(this.rawType));
    stringBuilder.append("<").append(Checks.typeName(typeArguments[0]));

    for(int index = 1; index < length; ++index) {
      stringBuilder.append(", ").append(Checks.typeName(typeArguments[index]));
    }

    return stringBuilder.append(">").toString();
  }
}
