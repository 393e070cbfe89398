package app.pelsaren;

/** Type of ServiceState's engine; the code reads no member of it. */
public final class EngineHandle {
}
