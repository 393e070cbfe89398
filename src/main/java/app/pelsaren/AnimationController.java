/*
 * Holds the state for playing a queue of named avatar animations: callbacks for finish, start and
 * stop, a handler on the main looper, and a queue, index, timestamp and playing flag. The
 * constructor sets the callbacks and handler and starts with an empty queue.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class AnimationController {
    /**
     * The 25 known animation names, in a fixed order.
     */
    public static final List ANIMATION_NAMES = CollectionUtils.listOf(new String[]{"phrase_welcome", "phrase_listen", "phrase_comfort", "soft_smile", "contented_blink", "curious_brow", "relieved_exhale", "thinking", "look_around", "head_tilt_left", "head_tilt_right", "gentle_nod_once", "encouraging_nod", "attentive_listen", "shoulder_relax", "stretch", "comfort", "concerned", "surprised", "wave", "welcome_open_palm", "thumbs_up", "tiny_applause", "cheer", "hair_adjust"});
    public final Finishable finishedAction;
    public final Handler handler;
    public int index;
    public long lastTime;
    public List queue;
    public boolean playing;
    public final SingleArgCallback startAction;
    public final SingleArgCallback stopAction;

    public AnimationController(ReferenceAdapter referenceAdapter, CallbackWrapper callbackWrapper, CallableAdapter callableAdapter) {
        // Bound to the main looper, so anything posted to it runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        this.finishedAction = referenceAdapter;
        this.startAction = callbackWrapper;
        this.stopAction = callableAdapter;
        this.handler = handler;
        this.queue = EmptyItems.INSTANCE;
    }
}
