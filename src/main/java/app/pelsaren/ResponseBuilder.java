package app.pelsaren;

/**
 * Builder of a changed copy of a response; hands on to okhttp3.Response.Builder. A body or header
 * change set here replaces the original's on build.
 */
public final class ResponseBuilder {
    public final okhttp3.Response.Builder real;
    public p62 body;
    public final Headers headers;
    public Exchange exchange;

    public ResponseBuilder(okhttp3.Response response) {
        this.real = response.newBuilder();
        this.headers = new Headers();
        okhttp3.Headers original = response.headers();
        for (int i = 0; i < original.size(); i++) {
            this.headers.append(original.name(i), original.value(i));
        }
    }

    public final HttpResponse build() {
        if (this.body != null) {
            this.real.body(this.body.asReal());
        }
        okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
        for (int i = 0; i + 1 < this.headers.values.size(); i += 2) {
            headers.addUnsafeNonAscii((String) this.headers.values.get(i), (String) this.headers.values.get(i + 1));
        }
        this.real.headers(headers.build());
        return new HttpResponse(this.real.build());
    }
}
