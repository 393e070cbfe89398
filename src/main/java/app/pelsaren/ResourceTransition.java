package app.pelsaren;

/**
 * How a target moves from its current content to a newly loaded resource (cross-fade, none ...).
 * Callers only pass it on to the target.
 */
public interface ResourceTransition {
}
