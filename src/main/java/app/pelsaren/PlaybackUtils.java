package app.pelsaren;

import kotlin.jvm.functions.Function0;

/**
 * Starts the audio worker threads of the players.
 */
public final class PlaybackUtils {
    private PlaybackUtils() {
    }

    public static NamedThread startThread(String name, Function0<?> block) {
        NamedThread thread = new NamedThread(name, block::invoke);
        thread.start();
        return thread;
    }
}
