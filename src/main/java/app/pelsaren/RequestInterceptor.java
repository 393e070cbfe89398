/*
 * Intercepts a request chain and returns the HttpResponse to use for it.
 */
package app.pelsaren;

public interface RequestInterceptor {
    HttpResponse intercept(Tagged chain);
}
