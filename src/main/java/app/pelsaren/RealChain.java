package app.pelsaren;

import java.io.IOException;

/**
 * An interceptor chain as the app's interceptors see it; hands on to OkHttp's chain: request is
 * the chain's request and proceed passes a request on to the rest of the chain.
 */
public final class RealChain implements Tagged {
    public final okhttp3.Interceptor.Chain real;
    public final Request request;

    public RealChain(okhttp3.Interceptor.Chain real) {
        this.real = real;
        this.request = new Request(real.request());
    }

    public final HttpResponse proceed(oa request) {
        try {
            return new HttpResponse(this.real.proceed(request.real));
        } catch (IOException e) {
            throw en2.throwUnchecked(e);
        }
    }
}
