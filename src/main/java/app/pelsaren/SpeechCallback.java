package app.pelsaren;

/**
 * Speech-controller callbacks merged by kind: 10 takes the native session's reservation answer
 * (true = granted) into the controller's reservation, unless it is pinned.
 */
public final class SpeechCallback implements SingleArgCallback {
    public final int kind;
    public final CallSpeechController speech;

    public SpeechCallback(int kind, CallSpeechController speech) {
        this.kind = kind;
        this.speech = speech;
    }

    @Override
    public final Object invoke(Object result) {
        if (this.kind != 10) throw new IllegalStateException("unknown kind " + this.kind);
        ReservationState reservation = this.speech.reservation;
        if (!reservation.pinned) {
            reservation.status = Boolean.TRUE.equals(result) ? ReservationStatus.GRANTED : ReservationStatus.DENIED;
        }
        return Unit.INSTANCE;
    }
}
