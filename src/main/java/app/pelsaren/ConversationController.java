package app.pelsaren;

import android.os.SystemClock;
import android.util.Log;

/**
 * Book-keeping of the companion's conversation turns: the last TurnEvent with its timings, and
 * whether the turn flow is paused (it pauses when the local speech is rejected and resumes on
 * resume()).
 */
public final class ConversationController {
    public TurnEvent lastEvent;
    public long lastEventAt;
    public long turnStartedAt;
    public long firstAudioLatencyMs;
    public boolean paused;
    public int turnCount;

    public final void resume() {
        this.paused = false;
    }

    /** Records event; startedAt/latency 0 keep the current values (mask bits of the defaults). */
    public static void reportEvent(ConversationController controller, TurnEvent event, long startedAt, long latencyMs,
                                   String detail, long generation, boolean fromServer, int mask) {
        long now = SystemClock.elapsedRealtime();
        controller.lastEvent = event;
        controller.lastEventAt = now;
        switch (event) {
            case SPEECH_STARTED:
            case USER_REPLY_STARTED:
                controller.turnStartedAt = startedAt != 0L ? startedAt : now;
                controller.paused = false;
                break;
            case LOCAL_SPEECH_REJECTED:
                controller.paused = true;
                break;
            case FIRST_PCM:
                controller.firstAudioLatencyMs = latencyMs != 0L ? latencyMs : now - controller.turnStartedAt;
                break;
            case TURN_DONE:
                controller.turnCount++;
                break;
            default:
                break;
        }
        Log.d("ConversationCtrl", event + (detail != null ? " " + detail : ""));
    }
}
