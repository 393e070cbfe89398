package app.pelsaren;

/**
 * The default kind of ResourceHandle; declares no members of its own.
 */
public interface DefaultResourceHandle extends ResourceHandle {
}
