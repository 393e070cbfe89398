package app.pelsaren;

/** Something that gives its resource back when closed (CallbackDispatcher3.closeWith, default kind). */
public interface ResourceHolder {
    void release();
}
