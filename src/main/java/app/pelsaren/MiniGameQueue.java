package app.pelsaren;

import java.util.ArrayList;

/** Mini game requests waiting in the overlay, oldest first. */
public final class MiniGameQueue {
    public final ArrayList<MiniGameRequest> pending = new ArrayList<>();

    /** Drops the request; true when it was still waiting. */
    public final synchronized boolean cancel(MiniGameRequest request) {
        return pending.remove(request);
    }
}
