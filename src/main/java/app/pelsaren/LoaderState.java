package app.pelsaren;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.Executor;

/**
 * The metadata loader of a CallbackSet: the executor the font is loaded on (set under lock) and
 * the config's own loader that does the loading.
 */
public final class LoaderState implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final CallbackSet config;
    private final EmojiCompat.MetadataRepoLoader delegate;

    public LoaderState(CallbackSet config, EmojiCompat.MetadataRepoLoader delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            if (executor != null) {
                config.setLoadingExecutor(executor);
            }
        }
        delegate.load(callback);
    }
}
