package app.pelsaren;

/**
 * The machinery's dispatchers. Default and IO share one worker pool with separate caps; Main posts
 * to the main looper. a and b are the short names some callers use for Default and IO.
 */
public final class Dispatchers {
    public static final CoroutineDispatcherBase Default =
            new LimitedDispatcher(UnboundedIoScheduler.INSTANCE, Math.max(2, CpuInfo.availableProcessors), "Dispatchers.Default");
    public static final CoroutineDispatcherBase DEFAULT = Default;
    public static final CoroutineDispatcherBase a = Default;
    public static final CoroutineDispatcherBase IO = IoDispatcher.instance;
    public static final CoroutineDispatcherBase b = IO;
    public static final CoroutineDispatcherBase Unconfined = UnconfinedDispatcher.INSTANCE;
    /** Null when the main looper's handler could not be made. */
    public static final HandlerContext Main = MainHandler.INSTANCE.getDispatcher();

    private Dispatchers() {
    }
}
