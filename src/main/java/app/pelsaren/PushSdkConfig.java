package app.pelsaren;

import android.content.Context;

/**
 * The push SDK's start-up settings for this app: every flag and limit left at its default, so push
 * is on and log upload and statistics are off.
 */
public final class PushSdkConfig {
    public final PushConfig options;

    public PushSdkConfig(Context context) {
        PushConfigBuilder builder = new PushConfigBuilder();
        builder.pushEnabled = -1;
        builder.uploadEnabled = -1;
        builder.statEnabled = -1;
        builder.maxFileSize = -1L;
        builder.maxAgeLimit = -1L;
        builder.maxStatAge = -1L;
        this.options = builder.build(context);
    }
}
