/*
 * Runs one DeferredAction3 on a single background thread at most once per process. STARTED is
 * swapped from false to true, so any later call returns silently, even with a different input.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在后台线程执行一次性任务的工具类，
 * 通过{@link java.util.concurrent.atomic.AtomicBoolean}保证只启动一次。
 */
public abstract class TaskExecutor {

    /** 后台单线程执行器，使用自定义线程工厂 */
    public static final ExecutorService WORKER =
            Executors.newSingleThreadExecutor(new ThreadFactoryHelper(6));

    /** 主线程 Handler */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** 标记任务是否已启动，防止重复执行 */
    public static final AtomicBoolean STARTED = new AtomicBoolean(false);

    /**
     * 在后台线程启动任务，仅首次调用生效。
     *
     * @param context 上下文引用
     * @param input   输入字符串参数
     */
    public static void start(final Context context, final String input) {
        if (!STARTED.compareAndSet(false, true)) return;
        Context appContext = context.getApplicationContext();
        // The task gets the application context, the input, the context as an Activity when it is
        // one (otherwise null), and the original context.
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        DeferredAction3 task = new DeferredAction3(appContext, input, activity, context, 6);
        WORKER.execute(task);
    }
}
