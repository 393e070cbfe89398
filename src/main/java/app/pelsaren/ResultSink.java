package app.pelsaren;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Two roles in one class (merged):
 * - the lifecycle helper of RequestManagerRetriever: the factory and the map from a lifecycle to
 *   its request manager (MapRemovalListener drops an entry);
 * - a font request callback bound to a handler: deliver posts the result of a font load to the
 *   callback on that handler (success with the typeface, or failure with the result code).
 */
public final class ResultSink {
    public final int kind;
    public final OverlayFactory factory;
    public final Map map;
    public final Object callback;
    public final Object handler;

    public ResultSink(OverlayFactory factory) {
        this.kind = 0;
        this.factory = factory;
        this.map = new HashMap();
        this.callback = null;
        this.handler = null;
    }

    public ResultSink(Object callback, int kind, Object handler) {
        this.kind = kind;
        this.factory = null;
        this.map = null;
        this.callback = callback;
        this.handler = handler;
    }

    /** Posts a font load result: code 0 delivers the typeface, any other code is a failure. */
    public void deliver(FontResult result) {
        ContentInfoWrapper wrapper = (ContentInfoWrapper) this.callback;
        if (result.result == 0) {
            ((Handler) this.handler).post(new ResultRunnable(this, wrapper, result.typeface, 0));
        } else {
            ((Handler) this.handler).post(new FailureRunnable(result.result, 3, this, wrapper));
        }
    }
}
