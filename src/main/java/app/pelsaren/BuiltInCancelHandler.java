/*
 * Runs one of three cancellation actions on the held target, chosen by kind. Kind 0 cancels a
 * Future without interrupting it, kind 1 disposes a Releasable2, and any other kind passes the
 * cause to a SingleArgCallback. invoke casts its argument to Throwable, delegates to a, and
 * returns Unit.INSTANCE, so the object can also serve as a one-argument function.
 */
package app.pelsaren;

import java.util.concurrent.Future;

public final class BuiltInCancelHandler extends CancelHandler {
    /**
     * Selects the action: 0 and 1 are special cases, and every other value means the callback.
     */
    public final int kind;
    public final Object target;

    public BuiltInCancelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Throwable th) {
        switch (this.kind) {
            case 0:
                // The future is cancelled only when a cause is given; a null cause leaves it
                // running.
                if (th != null) {
                    ((Future<?>) this.target).cancel(false);
                    return;
                }
                return;
            case 1:
                ((Releasable2) this.target).dispose();
                return;
            default:
                ((SingleArgCallback) this.target).invoke(th);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                a(th);
                return Unit.INSTANCE;
            case 1:
                a(th);
                return Unit.INSTANCE;
            default:
                a(th);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel["
                        + ((Future<?>) this.target)
                        + "]";
            case 1:
                return "DisposeOnCancel["
                        + ((Releasable2) this.target)
                        + "]";
            default:
                // Other kinds print the callback's simple class name, then the result of l70.N
                // applied to this handler.
                return "InvokeOnCancel["
                        + ((SingleArgCallback) this.target).getClass().getSimpleName()
                        + "@"
                        + l70.N(this)
                        + "]";
        }
    }
}
