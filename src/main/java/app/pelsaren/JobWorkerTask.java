/*
 * A background loop that drains work items from a JobIntentService's job until none remain. On
 * each pass it takes the engine lock to dequeue from the current JobParameters, wraps the item,
 * and calls the service's processing method. It then takes the same lock again to report the item
 * complete. The loop ends as soon as params is null or the dequeue returns nothing.
 */
package app.pelsaren;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class JobWorkerTask extends AsyncTask<Void, Void, Void> {
    public final JobIntentService service;

    public JobWorkerTask(JobIntentService jobIntentService) {
        this.service = jobIntentService;
    }

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] params) {
        while (true) {
            JobIntentService jobIntentService = this.service;
            // Throws NullPointerException if the service has no engine, before any lock is taken.
            jobIntentService.a.getClass();
            JobEngine engine = jobIntentService.a;
            WorkItem work = null;
            JobWorkItem dequeueWork = null;
            // params is read and used only while holding engine.lock, which is the same lock the
            // completion step takes.
            synchronized (engine.lock) {
                JobParameters jobParameters = engine.params;
                if (jobParameters != null) {
                    dequeueWork = jobParameters.dequeueWork();
                }
            }
            if (dequeueWork != null) {
                // Sets the class loader so the intent's extras can be unpacked with the service's
                // own classes.
                dequeueWork.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                work = new WorkItem(engine, dequeueWork);
            }
            if (work == null) {
                return null;
            }
            JobIntentService processor = this.service;
            work.item.getIntent();
            processor.a();
            Object lock = work.engine.lock;
            synchronized (lock) {
                JobParameters jobParameters2 = work.engine.params;
                // If params is null by this point, the item is never reported complete.
                if (jobParameters2 != null) {
                    jobParameters2.completeWork(work.item);
                }
            }
        }
    }

    @Override // android.os.AsyncTask
    public void onCancelled(Void result) {
        this.service.getClass();
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Void result) {
        this.service.getClass();
    }
}
