/*
 * Runs the connection step of an HTTP call inside an interceptor chain. It checks the call's flags
 * under the call's lock, asks the call's ExchangeFinder for a codec, and wraps that codec in an
 * Exchange stored on the call. It then sets the call's m and n flags and passes the request to the
 * next interceptor along with that exchange.
 */
package app.pelsaren;

import java.io.IOException;

public final class ConnectInterceptor implements Interceptor {
    public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @Override
    public final Response intercept(Chain chain) {
        try {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            RealCall call = realChain.a;
            call.getClass();
            // o must be set and both n and m must be clear. This method sets m and n further down,
            // so a second pass over the same call fails here with "Check failed."
            synchronized (call) {
                if (!call.o) {
                    throw new IllegalStateException("released".toString());
                } else if (!(!call.n)) {
                    throw new IllegalStateException("Check failed.".toString());
                } else if (!(!call.m)) {
                    throw new IllegalStateException("Check failed.".toString());
                }
            }
            ExchangeFinder connectionFinder = call.i;
            Intrinsics.checkNotNull(connectionFinder);
            OkHttpClient httpClient = call.a;
            Intrinsics.checkNotNullParameter(httpClient, "client");
            ExchangeCodec codec;
            try {
                // The last argument is true whenever realChain.e.c is anything other than the
                // string "GET".
                codec = connectionFinder.a(realChain.f, realChain.g, realChain.h, httpClient.B, httpClient.f, !Intrinsics.areEqual((String) realChain.e.c, "GET")).j(httpClient, realChain);
            } catch (RouteException e) {
                connectionFinder.c(e.b);
                throw e;
            } catch (IOException e2) {
                connectionFinder.c(e2);
                throw new RouteException(e2);
            }
            Exchange exchange = new Exchange(call, call.e, connectionFinder, codec);
            call.l = exchange;
            call.q = exchange;
            synchronized (call) {
                call.m = true;
                call.n = true;
            }
            // Cancellation is checked only after the exchange has been stored, so a canceled call
            // still holds its exchange when the IOException is thrown.
            if (!call.p) {
                return RealInterceptorChain.a(realChain, 0, exchange, null, 61).b(realChain.e);
            }
            throw new IOException("Canceled");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
