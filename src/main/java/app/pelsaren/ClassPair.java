package app.pelsaren;

/**
 * A registered conversion from one class to another.
 */
public final class ClassPair {
    public final Class fromClass;
    public final Class toClass;

    public ClassPair(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
