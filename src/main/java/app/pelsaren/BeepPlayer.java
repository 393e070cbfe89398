/*
 * Plays a short bundled beep at low volume, building a fresh MediaPlayer on each call. The
 * constructor ties the activity's volume keys to the music stream, and playBeep loads the raw
 * resource, prepares it synchronously and starts it.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.lorlenix.pelsaren.R;

import java.io.IOException;

public final class BeepPlayer {
    public boolean beepEnabled = true;
    public final Context appContext;

    public BeepPlayer(Activity activity) {
        // The activity's volume keys then adjust the music stream while it is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.appContext = activity.getApplicationContext();
    }

    public final void playBeep() {
        // A new player is built for each beep, and its completion and error listeners are attached
        // before any data is set.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnCompletionListener(new ErrorListener());
        mediaPlayer.setOnErrorListener(new ErrorListener());
        try {
            AssetFileDescriptor assetFileDescriptor = this.appContext.getResources()
                    .openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
            } finally {
                // The descriptor is closed in finally, even if setDataSource throws, and only once
                // the player has taken its data source.
                assetFileDescriptor.close();
            }
            mediaPlayer.setVolume(0.10f, 0.10f);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.w("ei", e);
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
