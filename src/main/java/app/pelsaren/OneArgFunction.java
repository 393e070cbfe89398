package app.pelsaren;

/**
 * A one-argument listener (a Function1), such as the proactive speech level listeners.
 */
public interface OneArgFunction extends SingleArgCallback {
}
