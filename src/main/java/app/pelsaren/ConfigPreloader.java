package app.pelsaren;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the character config once per process off the main thread; ConfigLoader.shared records
 * a fetch that was applied. A failed fetch may be started again by a later preload.
 */
public abstract class ConfigPreloader {
    public static final AtomicBoolean running = new AtomicBoolean(false);

    public static void preload(Context context) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        if (ConfigLoader.shared.loaded) {
            running.set(false);
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CharacterConfigLoader.fetchCharacterConfig(appContext)) {
                        ConfigLoader.shared.loaded = true;
                    }
                } finally {
                    running.set(false);
                }
            }
        }, "config-preload").start();
    }
}
