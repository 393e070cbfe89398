package app.pelsaren;

/** A speech controller's reservation of the native session; a pinned one keeps its status. */
public final class ReservationState {
    public boolean pinned;
    public ReservationStatus status = ReservationStatus.NONE;
}
