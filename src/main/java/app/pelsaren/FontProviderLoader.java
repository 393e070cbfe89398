package app.pelsaren;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the emoji font metadata from the device's emoji font provider on a background thread
 * (TaskRunnable kind 0 does the work).
 */
public final class FontProviderLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public FontProviderLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        // One worker thread that ends 15 s after its last task; TaskRunnable shuts it down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskRunnable(this, new ConfigType(0, callback), executor, 0));
    }
}
