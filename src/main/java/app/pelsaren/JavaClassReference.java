/*
 * Wraps a java.lang.Class as a ClassProvider. Its equality and hash follow the wrapped class, so
 * two wrappers of the same class are equal and can be used as the same map key.
 */
package app.pelsaren;

public final class JavaClassReference implements ClassProvider {
    public final Class jClass;

    public JavaClassReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class targetClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object object) {
        return (object instanceof JavaClassReference) && Intrinsics.areEqual(this.jClass, ((JavaClassReference) object).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        // The text marks that only the Java class is known, without Kotlin reflection data.
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
