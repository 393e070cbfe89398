package app.pelsaren;

import android.app.job.JobWorkItem;

/**
 * One piece of work dequeued from a JobEngine's job, kept with the engine so that it can be marked
 * complete on the engine's job.
 */
public final class WorkItem {
    public final JobEngine engine;
    public final JobWorkItem item;

    public WorkItem(JobEngine engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }
}
