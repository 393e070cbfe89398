package app.pelsaren;

/** Where a speech controller's reservation of the native frame-ocean session stands. */
public enum ReservationStatus {
    NONE,
    RESERVED,
    GRANTED,
    DENIED
}
