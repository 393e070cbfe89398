package app.pelsaren;

/**
 * A mode value such as OffMode; declares no members.
 */
public interface Mode {
}
