package app.pelsaren;

/**
 * Stateless singleton ServiceState; use INSTANCE. toString gives "Active".
 */
public final class ActiveState implements ServiceState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
