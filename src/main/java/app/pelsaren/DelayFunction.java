package app.pelsaren;

public final class DelayFunction extends LambdaBase implements SingleArgCallback {
    /**
     * INSTANCE is the kind 1 no-op.
     */
    public static final DelayFunction INSTANCE = new DelayFunction(1);
    // 0: sleeps for the given number of milliseconds, otherwise accepts a string and does nothing
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // Blocks the calling thread; the argument must be a Number, and
                    // InterruptedException is rethrown unchanged.
                    Thread.sleep(((Number) obj).longValue());
                    return Placeholder2.INSTANCE;
                default:
                    // Kind 1 only checks that the argument is not null.
                    RuntimeChecks.checkNotNullParameter((String) obj, "it");
                    return Placeholder2.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public DelayFunction(int kind) {
        super(1);
        this.kind = kind;
    }
}
