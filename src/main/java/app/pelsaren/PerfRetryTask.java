package app.pelsaren;

/** Retry job (id 100889) that sends the performance reports kept back. */
public final class PerfRetryTask extends com.xiaomi.push.ah.a {
    private final PushEventDispatcher dispatcher;

    public PerfRetryTask(PushEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public String a() {
        return "100889";
    }

    @Override
    public void run() {
        this.dispatcher.flush(this.dispatcher.perfListener, true);
    }
}
