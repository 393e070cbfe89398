package app.pelsaren;

import java.util.List;

/**
 * The chain of interceptors of one call: index is the next interceptor to run, e the request,
 * f, g and h the connect, read and write timeouts in milliseconds. b hands the request to the
 * next interceptor.
 */
public final class RealInterceptorChain implements Chain {
    /** The parts of a request this chain reads: c is the method. */
    public static final class Request {
        public final Object a;
        public final Object c;

        public Request(Object url, String method) {
            this.a = url;
            this.c = method;
        }
    }

    public final RealCall a;
    public final List interceptors;
    public final int index;
    public final Exchange exchange;
    public final Request e;
    public final int f;
    public final int g;
    public final int h;
    public int calls;

    public RealInterceptorChain(RealCall call, List interceptors, int index, Exchange exchange, Request request, int connectTimeout, int readTimeout, int writeTimeout) {
        this.a = call;
        this.interceptors = interceptors;
        this.index = index;
        this.exchange = exchange;
        this.e = request;
        this.f = connectTimeout;
        this.g = readTimeout;
        this.h = writeTimeout;
    }

    /**
     * A copy with some parts replaced; mask bit 1 keeps index, 2 exchange, 4 request. Other bits
     * keep the timeouts.
     */
    public static RealInterceptorChain a(RealInterceptorChain chain, int index, Exchange exchange, Request request, int mask) {
        return new RealInterceptorChain(chain.a, chain.interceptors,
                (mask & 1) != 0 ? chain.index : index,
                (mask & 2) != 0 ? chain.exchange : exchange,
                (mask & 4) != 0 ? chain.e : request,
                chain.f, chain.g, chain.h);
    }

    /** Runs the next interceptor with request; each chain proceeds at most once. */
    public final Response b(Request request) {
        if (this.index >= this.interceptors.size()) {
            throw new IllegalStateException("no interceptor left for " + request.a);
        }
        this.calls++;
        if (this.exchange != null && this.calls > 1) {
            throw new IllegalStateException("network interceptor " + this.interceptors.get(this.index - 1) + " must call proceed() exactly once");
        }
        RealInterceptorChain next = a(this, this.index + 1, this.exchange, request, 2);
        Interceptor interceptor = (Interceptor) this.interceptors.get(this.index);
        Response response = interceptor.intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
