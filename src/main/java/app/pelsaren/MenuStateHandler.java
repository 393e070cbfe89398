package app.pelsaren;

/** Receives the result code (with its data) of a profile install, and a clear request. */
public interface MenuStateHandler {
    void clear();

    void onDiagnosticResult(int code, Object data);
}
