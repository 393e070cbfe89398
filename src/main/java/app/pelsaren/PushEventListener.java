package app.pelsaren;

/** Receives the MiPush client's event and performance reports (TaskRunnable4 cases 10, 11). */
public interface PushEventListener {
    void onEvent(EventBase event);

    /** Sends the reports kept back so far; called by the retry jobs. */
    void flush();
}
