package app.pelsaren;

/** Runs a task on the thread it is posted to (kinds 4 and 5: a game launch from the games or home page). */
public final class UiTask implements Runnable {
    public final int kind;
    public final Finishable task;

    public UiTask(int kind, Finishable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
