/*
 * Platform job engine that lets a JobIntentService run its work as a scheduled job. Starting a job
 * stores its parameters and launches a JobWorkerTask on AsyncTask's thread pool. Stopping cancels
 * that task and clears the parameters under lock.
 */
package app.pelsaren;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class JobEngine extends JobServiceEngine {
    public final Object lock;
    public final JobIntentService service;
    public JobParameters params;

    public JobEngine(JobIntentService service) {
        super(service);
        this.lock = new Object();
        this.service = service;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;
        JobIntentService service = this.service;
        // A task is created only while service.b is null, so a second start does not launch
        // another task.
        if (service.b == null) {
            (service.b = new JobWorkerTask(service)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // Returning true tells the platform the job's work goes on after this call returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AsyncTask task = this.service.b;
        if (task != null) {
            // cancel(false) lets a running background step finish instead of interrupting its
            // thread.
            task.cancel(false);
        }
        synchronized (this.lock) {
            this.params = null;
        }
        // Returning true asks the platform to reschedule the stopped job.
        return true;
    }
}
