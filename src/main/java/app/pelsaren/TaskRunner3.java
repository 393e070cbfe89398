package app.pelsaren;

/**
 * Another name of the merged task class Callback: runs Callback's step number kind on target
 * with argument.
 */
public final class TaskRunner3 implements Runnable {
    public final Callback task;

    public TaskRunner3(Object target, int kind, Object argument) {
        this.task = new Callback(target, kind, argument);
    }

    @Override
    public void run() {
        this.task.run();
    }
}
