package app.pelsaren;

/**
 * Looks up the device id once for all exit reports built in one pass (null when it cannot be
 * read).
 */
public final class LazyInitializer extends LambdaBase implements Finishable {
    public static final LazyInitializer INSTANCE = new LazyInitializer();

    private LazyInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            return PelsaRenCore.deviceIdProvider.getDeviceId(CrashReporter.app);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
