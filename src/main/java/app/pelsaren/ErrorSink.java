package app.pelsaren;

/** A write target that remembers a failed write (CallbackDispatcher3's IOException handler sets hasError). */
public class ErrorSink {
    public boolean hasError;
}
