package app.pelsaren;

import android.os.Handler;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final SingleArgCallback callback;

    public CallbackRunnable(int kind, SingleArgCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // kind selects the value passed on: 0 sends a FailedResult with a fixed message and true, 1
        // sends CompanionVolume's current level, anything else sends false.
        switch (this.kind) {
            case 0:
                callback.invoke(new FailedResult("\u5df2\u53d6\u6d88 QQ \u767b\u5f55", true));
                return;
            case 1:
                {
                    Handler handler = CompanionVolume.mainHandler;
                    callback.invoke(CompanionVolume.volumeLevel);
                    return;
                }
            default:
                {
                    kotlinx.coroutines.CoroutineScope scope = AppScopes.main;
                    callback.invoke(Boolean.FALSE);
                    return;
                }
        }
    }
}
