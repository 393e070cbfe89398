package app.pelsaren;

/**
 * Coroutine builders under the names some callers use; each hands on to CoroutineBuilders.
 */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    public static JobSupport launch(CoroutineScope scope, Operator context, int start, TwoArgFunction block, int mask) {
        return CoroutineBuilders.launch(scope, context, start, block, mask);
    }

    public static JobSupport newSupervisorJob() {
        return CoroutineBuilders.supervisorJob();
    }
}
