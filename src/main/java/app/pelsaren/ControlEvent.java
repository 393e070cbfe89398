package app.pelsaren;

/**
 * Marks the commands and events handled by CommandProcessingLoop.
 */
public interface ControlEvent {
}
