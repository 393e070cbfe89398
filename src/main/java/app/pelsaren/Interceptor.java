package app.pelsaren;

/**
 * Observes or changes a call on its way through the chain.
 */
public interface Interceptor {
    Response intercept(Chain chain);
}
