/*
 * Thread that applies the given Android thread priority inside run, because setThreadPriority
 * affects only the calling thread.
 */
package app.pelsaren;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable r, String name, int priority) {
        super(r, name);
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
