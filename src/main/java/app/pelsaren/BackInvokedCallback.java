/*
 * Forwards a platform back-invocation to one of three handler types, chosen by an integer kind
 * that is fixed at construction.
 */
package app.pelsaren;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    /**
     * Selects the branch in onBackInvoked: 0 casts target to Finishable, 1 casts it to
     * ContextHolder, and any other value casts it to OnBackCallback. A target that does not match
     * its kind fails with ClassCastException only when back is invoked.
     */
    public final int kind;
    public final Object target;

    public BackInvokedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                Finishable finishable = (Finishable) this.target;
                Intrinsics.checkNotNullParameter(finishable, "$onBackInvoked");
                finishable.invoke();
                break;
            case 1:
                ((ContextHolder) this.target).handleBackInvoked();
                break;
            default:
                ((OnBackCallback) this.target).handleOnBack();
                break;
        }
    }
}
