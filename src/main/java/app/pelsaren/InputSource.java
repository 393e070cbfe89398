package app.pelsaren;

/** Type of ServiceState's input; the code reads no member of it. */
public final class InputSource {
}
