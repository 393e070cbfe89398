/*
 * Holds one shared AppHelper subclass instance, INSTANCE, with no members of its own.
 */
package app.pelsaren;

public final class EmptyContext extends AppHelper {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
