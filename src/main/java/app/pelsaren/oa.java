package app.pelsaren;

import java.net.URI;

/**
 * okhttp3.Request under its short name; wraps the real request. url is the real URL and headers
 * a Headers2 copy of the request headers.
 */
public class oa {
    public final okhttp3.Request real;
    public final okhttp3.HttpUrl url;
    public final Object headers;

    public oa(okhttp3.Request real) {
        this.real = real;
        this.url = real.url();
        okhttp3.Headers realHeaders = real.headers();
        String[] namesAndValues = new String[realHeaders.size() * 2];
        for (int i = 0; i < realHeaders.size(); i++) {
            namesAndValues[i * 2] = realHeaders.name(i);
            namesAndValues[i * 2 + 1] = realHeaders.value(i);
        }
        this.headers = new Headers2(namesAndValues);
    }

    public final RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }

    public final RequestBuilder toBuilder() {
        return newBuilder();
    }

    public final URI toUri() {
        return this.real.url().uri();
    }

    @Override
    public String toString() {
        return this.real.toString();
    }
}
