package app.pelsaren;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hands the loaded emoji metadata (or the failure) on to the EmojiCompat callback that ConfigType
 * holds, then shuts the loading executor down.
 */
public final class FontLoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    private final ConfigType callback;
    private final ThreadPoolExecutor executor;

    public FontLoadCallback(ConfigType callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo repo) {
        try {
            ((EmojiCompat.MetadataRepoLoaderCallback) callback.target).onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
