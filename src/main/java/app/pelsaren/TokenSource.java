package app.pelsaren;

/**
 * Supplies the current access token (null when signed out); b and get both read it.
 */
public interface TokenSource extends xq0, AuthTokenSource {
    @Override
    default Object get() {
        return b();
    }
}
