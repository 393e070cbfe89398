package app.pelsaren;

/** Auth result of a 401 answer (CompositeHandler.fetchAuthToken): the credentials were refused. */
public final class Unauthorized extends TextFilterBase {
    public static final Unauthorized INSTANCE = new Unauthorized();

    private Unauthorized() {
    }

    public final String toString() {
        return "Unauthorized";
    }
}
