package app.pelsaren;

import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide flag that a first-draw listener has been attached and handled (TaskRunnable4 case 7). */
public final class DrawListenerRegistry {
    private static final DrawListenerRegistry INSTANCE = new DrawListenerRegistry();

    public final AtomicBoolean attached = new AtomicBoolean(false);

    private DrawListenerRegistry() {
    }

    public static DrawListenerRegistry getInstance() {
        return INSTANCE;
    }
}
