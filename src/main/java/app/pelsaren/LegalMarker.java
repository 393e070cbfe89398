package app.pelsaren;

/**
 * Empty marker interface that declares no members for implementers.
 */
public interface LegalMarker {
}
