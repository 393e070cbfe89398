/*
 * Stateless IFactory implementation, shared through the single INSTANCE field.
 */
package app.pelsaren;

public final class DefaultFactory implements IFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();
}
