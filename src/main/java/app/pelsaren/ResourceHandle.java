package app.pelsaren;

/**
 * Handle to a loaded resource held by a ResourcePair; declares no members.
 */
public interface ResourceHandle {
}
