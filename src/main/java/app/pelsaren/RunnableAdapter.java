package app.pelsaren;

/** Runs a Finishable as a Runnable (kind 3: a turn timeout posted on the overlay's handler). */
public final class RunnableAdapter implements Runnable {
    public final int kind;
    public final Finishable action;

    public RunnableAdapter(int kind, Finishable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
