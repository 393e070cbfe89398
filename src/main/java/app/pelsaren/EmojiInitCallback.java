/*
 * A lifecycle callback that, on create, posts an EmojiLoadTask to the main looper with a 500 ms
 * delay and then passes itself to configResult.onDetach.
 */
package app.pelsaren;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitCallback implements LifecycleCallbacks {

    public final EmojiCompatInitializer initializer;
    public final ObserverSlot configResult;

    public EmojiInitCallback(EmojiCompatInitializer initializer, ObserverSlot configResult) {
        super();
        this.initializer = initializer;
        this.configResult = configResult;
    }

    @Override
    public void onCreate(LifecycleProvider owner) {
        // getClass acts only as a null check on the initializer.
        this.initializer.getClass();
        // API 28+ gets an asynchronous main-thread handler.
        (Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper()))
                .postDelayed(new EmojiLoadTask(), 500L);
        this.configResult.onDetach(this);
    }
}
