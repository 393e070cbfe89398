package app.pelsaren;

/**
 * Identifies the window a running transition animator belongs to.
 */
public interface WindowIdHolder {
}
