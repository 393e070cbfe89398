package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.LinkedHashMap;

public final class OutfitAudioCache {
    public final AudioRouteRepo cache;
    public final LinkedHashMap audioByKey;
    public final Context context;
    public String currentKey;
    public MediaPlayer player;
    public final LinkedHashMap pendingByKey;
    public long playbackPositionMs;
    public final SharedPreferences preferences;
    public boolean ready;

    /**
     * Preferences file outfit_audio is opened in private mode; ready starts true with no player or
     * key.
     */
    public OutfitAudioCache(CompanionOverlayService context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.preferences = context.getSharedPreferences("outfit_audio", 0);
        this.cache = new AudioRouteRepo();
        this.audioByKey = new LinkedHashMap();
        this.pendingByKey = new LinkedHashMap();
        this.ready = true;
    }

    /**
     * The options a synthesized clip is cached under (TtsDiskCache keys by text and options): every
     * option shapes the audio, so all of them take part and the options are used as given.
     */
    public static TtsOptions cacheKeyOptions(TtsOptions options) {
        return options;
    }

    /**
     * Returns to the constructed state: the player is released before the reference is dropped,
     * caches and position are cleared and ready is set true again. Stored preferences are kept.
     */
    public final void reset() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.player = null;
        this.cache.clear();
        this.audioByKey.clear();
        this.pendingByKey.clear();
        this.playbackPositionMs = 0L;
        this.ready = true;
        this.currentKey = null;
    }
}
