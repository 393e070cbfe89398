package app.pelsaren;

/** Marker type (no members) of stop signals (StopSignal). */
public interface Marker20 {
}
