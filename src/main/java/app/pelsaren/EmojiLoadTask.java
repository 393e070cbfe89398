package app.pelsaren;

import androidx.emoji2.text.EmojiCompat;

/**
 * Starts loading the emoji font once EmojiCompat has been configured.
 */
public final class EmojiLoadTask implements Runnable {
    @Override
    public void run() {
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().load();
        }
    }
}
