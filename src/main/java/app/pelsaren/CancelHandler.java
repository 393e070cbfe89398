package app.pelsaren;

/**
 * Base of the handlers run when a cancellable continuation is cancelled: a(cause) does the work,
 * invoke(cause) is the function form.
 */
public abstract class CancelHandler implements SingleArgCallback {
    public abstract void a(Throwable cause);
}
