package app.pelsaren;

import okhttp3.Call;

/** One call waiting in a RequestQueue; cancel() marks it and cancels its HTTP call. */
public final class QueuedCall {
    public final Call call;
    public boolean canceled;

    public QueuedCall(Call call) {
        this.call = call;
    }

    public final void cancel() {
        canceled = true;
        call.cancel();
    }
}
