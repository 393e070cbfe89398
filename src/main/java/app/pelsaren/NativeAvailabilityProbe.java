package app.pelsaren;

/**
 * The availability probe of NativeVoiceTurnController: true when the voice core library loads.
 */
public final class NativeAvailabilityProbe implements Finishable {
    public static final NativeAvailabilityProbe INSTANCE = new NativeAvailabilityProbe();

    private NativeAvailabilityProbe() {
    }

    @Override
    public Object invoke() {
        return VoiceCoreProbes.load("turn-controller");
    }
}
