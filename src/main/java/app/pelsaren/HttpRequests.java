package app.pelsaren;

/**
 * OkHttp request building (RequestBody.create + Request.Builder.method + build) under another
 * name.
 */
public final class HttpRequests {
    private HttpRequests() {
    }

    /** Sends content with the given media type as the body of method and builds the request. */
    public static Request build(String content, ae1 mediaType, RequestBuilder2 builder, String method) {
        return builder.method(method, lq2.C(content, mediaType)).build();
    }
}
