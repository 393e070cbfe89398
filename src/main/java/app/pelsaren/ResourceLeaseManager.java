/*
 * Keeps at most one lease root active. acquire cancels the previous job, binds the root's absolute
 * path, and launches a LeaseLoadTask on a single-threaded scope. release cancels that job and
 * binds an empty path. activeRoot and activeJob are plain statics shared by both methods, with no
 * locking.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.runtime.P1;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ResourceLeaseManager {
    public static JobSupport activeJob;
    public static Pair activeRoot;
    public static final ContextCoroutineScope scope;
    public static Context appContext;

    static {
        // A supervisor parent means one failed load does not cancel the scope, and the
        // single-thread executor runs loads one after another.
        JobSupport parentJob = Helpers.supervisorJob();
        ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactoryHelper(7));
        scope = KotlinSupport.createScope(KotlinSupport.plus(parentJob, new ExecutorDispatcher(service)));
    }

    /** Keeps the application context; called once from the application's onCreate. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void acquire(Context context, File root, ActivationState lease, boolean force) {
        // Returns at once when lease.j is false.
        if (!lease.j) {
            return;
        }
        Pair pair = activeRoot;
        // A repeat call for an equal root file and an equal lease a value is skipped unless force
        // is set. With no active root, the first comparison is against null and fails for a
        // non-null root, so the load goes ahead.
        if (KotlinSupport.areEqual(pair != null ? (File) pair.first : null, root) && KotlinSupport.areEqual(((ActivationState) pair.second).a, lease.a) && !force) {
            return;
        }
        JobSupport job = activeJob;
        if (job != null) {
            job.cancel(null);
        }
        boolean loaded = P1.available;
        String absolutePath = root.getAbsolutePath();
        long handle = Helpers.bindRoot(absolutePath, false);
        activeRoot = new Pair(root, lease);
        Context appContext = context.getApplicationContext();
        LeaseLoadTask task = new LeaseLoadTask(appContext, root, lease, handle, null);
        // The new job replaces the old one, so the next acquire or release can cancel it.
        activeJob = KotlinSupport.launch(scope, null, 0, task, 3);
    }

    public static void release() {
        if (activeRoot == null) {
            return;
        }
        JobSupport job = activeJob;
        if (job != null) {
            job.cancel(null);
        }
        activeJob = null;
        activeRoot = null;
        boolean loaded = P1.available;
        Helpers.bindRoot("", false);
    }
}
