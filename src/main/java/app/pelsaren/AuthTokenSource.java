package app.pelsaren;

/**
 * Supplies the current access token (null when signed out).
 */
public interface AuthTokenSource {
    Object get();
}
