/*
 * Runs the clip list through a chain of MediaPlayers, one new player per clip. start records the
 * list and listens for the view's surface; once a Surface exists, playCurrent prepares the clip at
 * index asynchronously and starts it when ready. onCompletion moves index on and plays the next
 * clip, while onError and setup exceptions go to fail. The mediaPlayer field is the shared state:
 * every player callback first checks it is still the current player, so events from a replaced or
 * released player are ignored.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays behaviour clips (AssetSource / FileSource) one after another on a TextureView, muted.
 * With loop the list starts over after the last clip; without it playback stops there. A clip
 * that can't be played ends the run and calls onFailed.
 */
public final class VideoBackgroundPlayer implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public final Context context;
    /**
     * The current clip's player, or null between clips and after release or loss of the surface.
     */
    public MediaPlayer mediaPlayer;
    /** Set while the host is paused: a clip that becomes ready stays paused. */
    public boolean paused;
    /** Called (on the main thread) when a clip fails to play. */
    public Finishable onFailed;
    public TextureView textureView;
    public Surface surface;
    public List<PreviewSource> sources = new ArrayList<>();
    public boolean loop;
    /**
     * Position in sources of the clip being played; it is reset by start and wraps to 0 when
     * looping.
     */
    public int index;
    /**
     * Once set, surface, completion and failure handling do nothing; start clears it again.
     */
    public boolean released;

    public VideoBackgroundPlayer(Context context) {
        this.context = context;
    }

    /** Starts playing sources on textureView, now if its surface is ready, else once it is. */
    public final void start(TextureView textureView, List sources, boolean loop) {
        this.textureView = textureView;
        // The list is copied, so changes the caller makes to its own list afterwards do not affect
        // playback.
        this.sources = new ArrayList<>(sources);
        this.loop = loop;
        this.index = 0;
        this.released = false;
        textureView.setSurfaceTextureListener(this);
        // If the surface already exists, the available callback has already passed, so it is
        // called here by hand.
        if (textureView.isAvailable()) {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) {
                onSurfaceTextureAvailable(texture, textureView.getWidth(), textureView.getHeight());
            }
        }
    }

    /** Stops playback and frees the player and the surface; the player can't be used again. */
    public final void release() {
        released = true;
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        TextureView view = textureView;
        // The listener is cleared only if it is still this player, so a listener another owner set
        // since is left alone.
        if (view != null && view.getSurfaceTextureListener() == this) {
            view.setSurfaceTextureListener(null);
        }
        textureView = null;
    }

    private void releasePlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet.
            }
            player.release();
        }
    }

    private void playCurrent() {
        // With no surface yet this returns quietly; onSurfaceTextureAvailable calls it again once
        // a surface exists.
        if (released || surface == null || sources.isEmpty()) {
            return;
        }
        // The previous clip's player is stopped and released before a new one is created for the
        // clip at index.
        releasePlayer();
        PreviewSource source = sources.get(index);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            if (source instanceof AssetSource) {
                AssetFileDescriptor descriptor = context.getAssets().openFd(((AssetSource) source).path);
                try {
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                } finally {
                    // The descriptor is closed in finally, so it is closed even when setDataSource
                    // throws.
                    descriptor.close();
                }
            } else if (source instanceof FileSource) {
                player.setDataSource(((FileSource) source).path);
            } else {
                throw new IllegalArgumentException("Unknown preview source " + source);
            }
            player.setSurface(surface);
            player.setVolume(0.0F, 0.0F);
            // A single looping clip repeats inside the player.
            player.setLooping(loop && sources.size() == 1);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(mp -> {
                // A player that has been replaced while preparing is not started; while paused,
                // the prepared clip is left unstarted.
                if (mp == mediaPlayer && !paused) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("VideoBackgroundPlayer", "cannot play " + source, e);
            fail();
        }
    }

    private void fail() {
        releasePlayer();
        Finishable callback = onFailed;
        // onFailed is not called once the player has been released.
        if (callback != null && !released) {
            callback.invoke();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || released) {
            return;
        }
        // With three clips and loop, finishing index 2 gives next 3, which is past the end, so
        // playback wraps to 0; without loop it stops on the last clip.
        int next = index + 1;
        if (next >= sources.size()) {
            if (!loop) {
                return;
            }
            next = 0;
        }
        index = next;
        playCurrent();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            Log.w("VideoBackgroundPlayer", "playback error " + what + "/" + extra);
            fail();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (released) {
            return;
        }
        // A new texture replaces the old surface, and the clip at index is played again from its
        // start.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        playCurrent();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Only the player and surface are freed; index and released are kept, so a later surface
        // restarts the same clip. Returning true lets the TextureView release the texture itself.
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
