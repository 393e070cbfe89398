package app.pelsaren;

/**
 * The keys of the machinery's own context elements.
 */
public final class ContextKeys {
    /** The job of a coroutine (CoroutineJob / JobSupport). */
    public static final CoroutineContextKey JOB = new NamedKey("Job");
    /** The interceptor (CoroutineDispatcherBase). */
    public static final CoroutineContextKey INTERCEPTOR = new NamedKey("ContinuationInterceptor");
    /** The uncaught exception handler (CoroutineExceptionHandlerElement). */
    public static final CoroutineContextKey EXCEPTION_HANDLER = new NamedKey("CoroutineExceptionHandler");
    /** The coroutine name (CoroutineNameElement). */
    public static final CoroutineContextKey NAME = new NamedKey("CoroutineName");

    private ContextKeys() {
    }

    static final class NamedKey implements CoroutineContextKey {
        private final String name;

        NamedKey(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
