package app.pelsaren;

/**
 * A lookup request by its release key (the release path the lookup repository keys states by).
 */
public final class LookupRequest {
    public final String lookupKey;

    public LookupRequest(String lookupKey) {
        this.lookupKey = lookupKey;
    }
}
