/*
 * Immutable holder that pairs a receiver class and a declaring class with the handler for them; it
 * carries no behaviour.
 */
package app.pelsaren;

public final class ReflectTarget {
    public final Class receiverClass;
    public final Class declaringClass;
    public final ReflectHandler handler;

    public ReflectTarget(Class receiverClass, Class declaringClass, ReflectHandler handler) {
        this.receiverClass = receiverClass;
        this.declaringClass = declaringClass;
        this.handler = handler;
    }
}
