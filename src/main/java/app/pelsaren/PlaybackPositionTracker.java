/*
 * Holds the current stream player, reports how far its playback head has moved since the last
 * query, and tears the player down on release. Every instance shares one HTTP client, built once
 * in the static block. getPositionMs advances the player's lastCheck, so each call returns only
 * the progress made since the previous call. release clears the player, so later position queries
 * return 0.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public final class PlaybackPositionTracker {

    /**
     * Shared client: 10s connect and write timeouts, no read timeout, 15s ping interval.
     */
    public static final HttpClient sharedClient;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10L, unit);
        builder.pingIntervalMillis = (int) unit.toMillis(15L);
        HttpClientSetup.configure(builder);
        sharedClient = new HttpClient(builder);
    }

    public final String baseUrl;
    public final HttpClient client;
    public final Finishable scope;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TtsStreamPlayer player;

    public PlaybackPositionTracker(String baseUrl, ActionDispatcher scope) {
        Checks.checkNotNullParameter(baseUrl, "baseUrl");
        // Checks the shared static client rather than a parameter; the client never comes from the
        // caller.
        Checks.checkNotNullParameter(sharedClient, "client");
        this.baseUrl = baseUrl;
        this.scope = scope;
        this.client = sharedClient;
    }

    public final long getPositionMs() {
        if (player == null) return 0;
        Object head;
        try {
            // Masking with 0xFFFFFFFF treats the head as an unsigned 32-bit count, so a head
            // position that reads as a negative int becomes a large positive long.
            head = player.track.getPlaybackHeadPosition() & 0xFFFFFFFFL;
        } catch (Throwable e) {
            head = ResultKt.createFailure(e);
        }
        // If reading the head throws, cur equals lastCheck and the resulting delta is 0.
        long cur = (head instanceof Failure2) ? player.lastCheck : (long) head;
        // Backward movement, such as a head that has reset, is clamped to 0, and lastCheck only
        // ever moves forward.
        long delta = Checks.coerceAtLeast(cur - player.lastCheck, 0L);
        player.lastCheck = Math.max(player.lastCheck, cur);
        // Example: lastCheck 16000 and head 48000 give a delta of 32000, and 32000*1000/16000 =
        // 2000 ms. Integer division drops remainders, so a delta of 15 gives 0 ms, and that
        // remainder is lost because lastCheck has already advanced.
        return delta * 1000 / 16000;
    }

    public final void release() {
        TtsStreamPlayer player = this.player;
        // The closed flag keeps teardown from running twice for the same player, but the field is
        // cleared even when the player is null or already closed.
        if (player != null && !player.closed) {
            player.closed = true;
            // The pending stop, retry and start callbacks are removed from the main handler so
            // that none of them runs after close.
            player.host.mainHandler.removeCallbacks(player.stopTask);
            player.host.mainHandler.removeCallbacks(player.retryTask);
            player.host.mainHandler.removeCallbacks(player.startTask);
            k02 request = player.sink;
            if (request != null) {
                request.cancel();
            }
            // progress.closed is set while holding the player's lock.
            synchronized (player.lock) {
                player.progress.closed = true;
            }
            player.pcmQueue.clear();
            // Pause/flush and release sit in separate try blocks, so a failure in the first does
            // not skip the release, and both failures are discarded.
            try {
                player.track.pause();
                player.track.flush();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            try {
                player.track.release();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        this.player = null;
    }
}
