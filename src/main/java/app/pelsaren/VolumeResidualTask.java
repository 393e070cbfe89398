package app.pelsaren;

/**
 * Volume callback of a SpeechController's session (registered as CompanionVolume.volumeCallback):
 * each new level goes to the session's player and the controller's volume listener.
 */
public final class VolumeResidualTask extends LambdaBase implements CallbackInterface {
    public final SpeechController controller;
    public final int kind;
    public final Marker21 session;

    public VolumeResidualTask(SpeechController controller, int kind, Marker21 session) {
        super(1);
        this.controller = controller;
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke(Object level) {
        SpeechController.updateVolume(this.controller, ((Number) level).floatValue(), this.session);
        return tq2.a;
    }
}
