package app.pelsaren;

import okhttp3.OkHttpClient;

/**
 * okhttp3.OkHttpClient under its short name; holds the real client built from a bn1. It carries
 * the members of both names, so a variable of either name can use them.
 */
public class cn1 implements WebSocketFactory {
    public final OkHttpClient real;

    public cn1(bn1 builder) {
        this.real = builder.toReal().build();
    }

    /** newCall */
    public final Call b(oa request) {
        return new Call(this.real.newCall(request.real));
    }

    public final Call newCall(oa request) {
        return b(request);
    }

    /** Prepares the call; receive() on the result runs it. */
    public final zz1 execute(oa request) {
        return b(request);
    }

    public final HttpClientBuilder newBuilder() {
        return new HttpClientBuilder(this.real);
    }

    /** Opens a web socket for the request; the listener gets the returned handle as its socket. */
    @Override
    public final k02 newWebSocket(oa request, WebSocketListener listener) {
        return k02.open(this.real, request.real, listener);
    }

    public final k02 openWebSocket(oa request, WebSocketListener listener) {
        return newWebSocket(request, listener);
    }
}
