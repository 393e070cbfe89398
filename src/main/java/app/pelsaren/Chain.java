package app.pelsaren;

/**
 * The rest of an interceptor chain, as an interceptor sees it.
 */
public interface Chain {
}
