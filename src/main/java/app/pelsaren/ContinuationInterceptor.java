package app.pelsaren;

/**
 * Context element stored under ContextKeys.INTERCEPTOR; InterceptedContinuation wraps frames in a
 * DispatchedContinuation of it.
 */
public interface ContinuationInterceptor extends TypeMarker {
}
