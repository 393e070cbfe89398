package app.pelsaren;

/** Type of ServiceState's timer; the code reads no member of it. */
public final class CameraConfig {
}
