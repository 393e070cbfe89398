package app.pelsaren;

/**
 * Receives a GameProfile2.
 */
public interface ValueCallback {
    void onValue(GameProfile2 profile);
}
