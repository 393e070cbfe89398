package app.pelsaren;

/**
 * The probe's side of one observe stream: the observation it belongs to (new when the probe has
 * none in flight), registered as the probe's current observation.
 */
public final class ChatVoiceSource {
    public final GameMomentProbe probe;
    public final ObservationHandle source;

    public ChatVoiceSource(GameMomentProbe probe) {
        this.probe = probe;
        ObservationHandle current = probe.observation;
        if (current == null || current.cancelled) {
            current = new ObservationHandle();
            probe.observation = current;
        }
        this.source = current;
    }
}
