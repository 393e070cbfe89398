package app.pelsaren;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide application context and the start-up executor. The context is set first thing in
 * PelsaRenApp.onCreate, before any background task starts.
 */
public abstract class AppGlobals {
    public static volatile Context context;
    /** One worker, so start-up jobs run one after another in submission order. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactoryHelper(0));
}
