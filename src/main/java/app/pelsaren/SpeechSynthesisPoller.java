/*
 * Runs a poll every 50 ms on the main handler to feed a streaming TTS socket. Under the player's
 * lock it reads the audio track's playback head and asks the utterance timeline which utterances
 * are due before that position. It sends a synthesize request for each, re-arms an 8-second stop
 * timer, and sends a single complete message once every utterance has been issued. The loop ends
 * when the player is closed, reconnecting or started, or has no socket.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class SpeechSynthesisPoller implements Runnable {
    public final TtsStreamPlayer engine;
    public final PlaybackPositionTracker host;

    public SpeechSynthesisPoller(TtsStreamPlayer ttsStreamPlayer, PlaybackPositionTracker playbackPositionTracker) {
        this.engine = ttsStreamPlayer;
        this.host = playbackPositionTracker;
    }

    @Override
    public final void run() {
        try {
            TtsStreamPlayer ttsStreamPlayer = this.engine;
            Object obj = ttsStreamPlayer.lock;
            PlaybackPositionTracker playbackPositionTracker = this.host;
            synchronized (obj) {
                SpeechSocket speechSocket = ttsStreamPlayer.sink;
                // Returning here skips the repost at the end, so the polling loop stops.
                if (ttsStreamPlayer.closed || ttsStreamPlayer.reconnecting || ttsStreamPlayer.started || speechSocket == null) {
                    return;
                }
                // Until the first send nothing is polled, but the loop keeps reposting itself.
                if (ttsStreamPlayer.sentFirst) {
                    boolean z = false;
                    UtteranceTimeline utteranceTimeline = ttsStreamPlayer.progress;
                    // This records, before polling, whether some issued utterance has not yet
                    // ended.
                    if (utteranceTimeline.endedCount < utteranceTimeline.issuedCount) {
                        z = true;
                    }
                    Object B;
                    try {
                        // The playback head is an int read as an unsigned 32-bit count; masking
                        // turns -1 into 4294967295. Any failure reading it counts as position 0.
                        B = ttsStreamPlayer.track.getPlaybackHeadPosition() & 4294967295L;
                    } catch (Throwable th) {
                        B = ResultSupport.failure(th);
                    }
                    if (B instanceof Failure2) {
                        B = 0L;
                    }
                    List pollBefore = ttsStreamPlayer.progress.pollBefore(((Number) B).longValue());
                    for (Number number : (List<Number>) pollBefore) {
                        int intValue = number.intValue();
                        // The utterance id is the segment id, a dash and the index; for example,
                        // segment s1 and index 3 give s1-3. The text is taken from sources at that
                        // index.
                        String jSONObject = new JSONObject().put("type", "synthesize").put("utterance_id", ttsStreamPlayer.segment.id + "-" + intValue).put("text", ((RadioSpeechUnit) ttsStreamPlayer.sources.get(intValue)).text).toString();
                        KotlinSupport.requireValue(jSONObject, "toString(...)");
                        speechSocket.send(jSONObject);
                    }
                    // The stop timer is re-armed only when nothing was in flight and something was
                    // just sent. Removing it first leaves at most one pending stop task, which
                    // fires 8000 ms later.
                    if (!z && !((Collection) pollBefore).isEmpty()) {
                        playbackPositionTracker.mainHandler.removeCallbacks(ttsStreamPlayer.stopTask);
                        playbackPositionTracker.mainHandler.postDelayed(ttsStreamPlayer.stopTask, 8000L);
                    }
                    UtteranceTimeline utteranceTimeline2 = ttsStreamPlayer.progress;
                    // The complete message goes out at most once: when the issued count reaches
                    // capacity, guarded by the timeline's closed flag.
                    if (utteranceTimeline2.issuedCount == utteranceTimeline2.capacity && !utteranceTimeline2.closed) {
                        utteranceTimeline2.closed = true;
                        String jSONObject2 = new JSONObject().put("type", "complete").toString();
                        KotlinSupport.requireValue(jSONObject2, "toString(...)");
                        speechSocket.send(jSONObject2);
                    }
                }
            }
            // The poll is reposted only after a pass that did not return early.
            this.host.mainHandler.postDelayed(this, 50L);
        } catch (Throwable thrown) {
            // Any throwable, including checked JSON exceptions, is rethrown unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    // Passes checked exceptions such as JSONException through without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
