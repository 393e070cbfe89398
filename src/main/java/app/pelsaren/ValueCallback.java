package app.pelsaren;

/**
 * Receives a value (a GameProfile2 for the game session listener).
 */
public interface ValueCallback<T> {
    void onValue(T profile);
}
