package app.pelsaren;

/** Retry job (id 100888) that sends the event reports kept back. */
public final class EventRetryTask extends com.xiaomi.push.ah.a {
    private final PushEventDispatcher dispatcher;

    public EventRetryTask(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public String a() {
        return "100888";
    }

    @Override
    public void run() {
        this.dispatcher.flush(this.dispatcher.listener, false);
    }
}
