package app.pelsaren;

import okhttp3.OkHttpClient;

/**
 * okhttp3.OkHttpClient under its short name; holds the real client built from a bn1. It carries
 * the members of both names, so a variable of either name can use them.
 */
public class cn1 {
    public final OkHttpClient real;

    public cn1(bn1 builder) {
        this.real = builder.toReal().build();
    }

    /** newCall */
    public final zz1 b(oa request) {
        return new zz1(this.real.newCall(request.real));
    }

    public final zz1 newCall(oa request) {
        return b(request);
    }

    /** Prepares the call; receive() on the result runs it. */
    public final zz1 execute(oa request) {
        return b(request);
    }

    public final HttpClientBuilder newBuilder() {
        return new HttpClientBuilder(this.real);
    }
}
