package app.pelsaren;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game currently provided to the companion (the held game of GameSessionTracker) and the
 * callbacks told when it changes; each listener is invoked with the new profile or null.
 */
public final class ListenerRegistry2 {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static volatile GameProfile2 currentProvider;

    private ListenerRegistry2() {
    }

    public static GameProfile2 getCurrentProvider() {
        return currentProvider;
    }

    public static void setProvider(GameProfile2 provider) {
        GameProfile2 previous = currentProvider;
        currentProvider = provider;
        String previousId = previous != null ? previous.id : null;
        String id = provider != null ? provider.id : null;
        if (previousId == null ? id == null : previousId.equals(id)) {
            return;
        }
        for (Object listener : listeners) {
            ((SingleArgCallback) listener).invoke(provider);
        }
    }
}
