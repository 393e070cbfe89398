package app.pelsaren;

/**
 * State of one outfit-preparation request of PreviewLoader: its release is ready, the request
 * failed, or the entitlement is granted but no release is published yet.
 */
public enum LeaseState {
    READY,
    FAILED,
    WAITING_RELEASE
}
