package app.pelsaren;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide state of the current conversation: the active voice session id and its
 * generation, the bound mini-game match, the current turn token and a conversation request still
 * pending. Readers that need several fields together lock INSTANCE. Listeners on the state are
 * held strongly (register) or weakly (weakListeners, guarded by INSTANCE).
 */
public final class ConversationState {
    public static final ConversationState INSTANCE = new ConversationState();
    public static volatile long activeSessionId;
    public static volatile long activeSession;
    public static volatile String activeMatchId;
    public static volatile String turnToken;
    public static volatile Object pending;
    public static final CopyOnWriteArraySet<Runnable> listeners = new CopyOnWriteArraySet<>();
    public static final List<WeakReference<Runnable>> weakListeners = new ArrayList<>();

    private ConversationState() {
    }

    public final void register(Runnable listener) {
        listeners.add(listener);
    }

    /** Runs every listener still alive; cleared references are dropped. Callers hold INSTANCE. */
    public static void notifyListeners(List<WeakReference<Runnable>> refs) {
        Iterator<WeakReference<Runnable>> it = refs.iterator();
        while (it.hasNext()) {
            Runnable listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.run();
            }
        }
    }

    /**
     * Whether a message's activity context belongs to the current state: its match id (none when
     * the context is absent) equals the bound mini-game match.
     */
    public static boolean isActivityCurrent(JSONObject activityContext) {
        String matchId = activityContext != null ? activityContext.optString("match_id", null) : null;
        return Objects.equals(matchId, activeMatchId);
    }
}
