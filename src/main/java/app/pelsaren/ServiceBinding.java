package app.pelsaren;

/**
 * Pairs an HttpRequest with an HttpResponse. Both fields are final.
 */
public final class ServiceBinding {
    public final HttpRequest request;
    public final HttpResponse response;

    public ServiceBinding(HttpRequest corePlugin, HttpResponse httpResponse) {
        this.request = corePlugin;
        this.response = httpResponse;
    }
}
