package app.pelsaren;

/**
 * Pairs a CorePlugin with an HttpResponse. Both fields are final.
 */
public final class ServiceBinding {
    public final CorePlugin request;
    public final HttpResponse response;

    public ServiceBinding(CorePlugin corePlugin, HttpResponse httpResponse) {
        this.request = corePlugin;
        this.response = httpResponse;
    }
}
