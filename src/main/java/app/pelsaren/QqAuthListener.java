/*
 * QQ login listener that relays the outcome to a single callback on the main thread. Each final
 * outcome first clears QqAuth's pending listener. It then posts a cancel, a completion carrying
 * the response, or an error carrying a message. Warnings are ignored.
 */
package app.pelsaren;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class QqAuthListener implements IUiListener {
    public final SingleArgCallback callback;

    public QqAuthListener(SingleArgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        QqAuth.pendingListener.set(null);
        QqAuth.mainHandler.post(new CallbackRunnable(0, this.callback));
    }

    @Override
    public final void onComplete(Object obj) {
        QqAuth.pendingListener.set(null);
        QqAuth.mainHandler.post(new Callback(this.callback, 15, obj));
    }

    @Override
    public final void onWarning(int i) {
    }

    @Override
    public final void onError(UiError uiError) {
        QqAuth.pendingListener.set(null);

        String info;
        // A null error, a null message or a blank message falls back to the fixed Chinese text for
        // QQ authorisation failure.
        if (uiError != null && uiError.errorMessage != null) {
            String errorMessage = uiError.errorMessage;
            if (errorMessage != null) {
                String text = StringUtils.isBlank(errorMessage)
                        ? null
                        : errorMessage;
                info = text != null ? text : "QQ 授权失败";
            } else {
                info = "QQ 授权失败";
            }
        } else {
            info = "QQ 授权失败";
        }
        QqAuth.mainHandler.post(new Callback(this.callback, 14, info));
    }
}
