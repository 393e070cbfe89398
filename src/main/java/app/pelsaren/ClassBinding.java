/*
 * Immutable pair holding a Class together with the Resolver bound to it.
 */
package app.pelsaren;

public final class ClassBinding {
    public final Class clazz;
    public final Resolver handler;

    public ClassBinding(Class cls, Resolver resolver) {
        this.clazz = cls;
        this.handler = resolver;
    }
}
