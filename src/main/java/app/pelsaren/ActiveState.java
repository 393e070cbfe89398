/*
 * Singleton marker whose only behaviour is printing itself as "Active".
 */
package app.pelsaren;

public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
