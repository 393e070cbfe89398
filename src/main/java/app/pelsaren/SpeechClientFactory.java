package app.pelsaren;

import android.content.Context;

/**
 * Builds the speech session of a SpeechController: a streaming TTS client with the disk cache,
 * set up the same way as UtteranceSession's player.
 */
public final class SpeechClientFactory {
    private SpeechClientFactory() {
    }

    public static Marker21 create(Context context) {
        Context appContext = context.getApplicationContext();
        return new StreamingTtsClient(appContext, new PlaybackWarmupTask(appContext, 2),
                TtsDiskCache.getInstance(appContext));
    }
}
