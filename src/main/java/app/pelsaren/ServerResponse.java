package app.pelsaren;

/**
 * okhttp3.Response as socket listeners get it (the upgrade response); a name of n62.
 */
public class ServerResponse extends Response {
    public ServerResponse(okhttp3.Response real) {
        super(real);
    }
}
