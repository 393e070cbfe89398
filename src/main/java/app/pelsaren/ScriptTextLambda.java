/*
 * One-argument function whose behaviour is chosen by kind and uses the stored argument: a
 * StoredEmbedding id match, an HTTP fetch of the argument as a URL, a PendingTask profile id match
 * on a map entry, or prefixing the argument to a line.
 */
package app.pelsaren;

import android.util.Log;

import com.lorlenix.pelsaren.runtime.P4;

import java.util.Map;

public final class ScriptTextLambda extends r41 implements ir0 {
    public final int kind;
    public final String argument;

    public ScriptTextLambda(String argument, int kind) {
        super(1);
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0, 1 or 2 falls to the default prefix branch.
        switch (this.kind) {
            case 0:
                StoredEmbedding storedEmbedding = (StoredEmbedding) obj;
                d10.o(storedEmbedding, "it");
                return Boolean.valueOf(d10.e(storedEmbedding.id, this.argument));
            // Returns a two-element array: the body text (empty when there is no body) with null,
            // or null with an error message.
            case 1:
                d10.o((ModelHandle) obj, "<anonymous parameter 0>");
                P4 client = P4.INSTANCE;
                String url = this.argument;
                try {
                    RequestBuilder2 requestBuilder = new RequestBuilder2();
                    requestBuilder.g(url);
                    client.getClass();
                    P4.addPlatformHeaders(requestBuilder);
                    n62 response = P4.httpClient.b(requestBuilder.b()).f();
                    try {
                        // A non-success response becomes an IllegalStateException whose message,
                        // HTTP followed by response.d, ends up in the result's second slot.
                        if (!response.l()) {
                            throw new IllegalStateException(("HTTP " + response.d).toString());
                        }
                        p62 body = response.g;
                        String text = body != null ? body.p() : null;
                        obj = new String[]{text != null ? text : "", null};
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } catch (Throwable rethrown) {
                            // wa2.q is called with the response on both paths, with the throwable
                            // here and with null after success.
                            wa2.q(response, e);
                            throw rethrown;
                        }
                    }
                    wa2.q(response, null);
                } catch (Throwable e) {
                    obj = s21.B(e);
                }
                Throwable failure = t62.a(obj);
                // Failures are logged under tag P4; http_failed stands in when the throwable has
                // no message.
                if (failure != null) {
                    Log.w("P4", "httpFetchToString failed", failure);
                    String[] result = new String[2];
                    result[0] = null;
                    String message = failure.getMessage();
                    result[1] = message == null ? "http_failed" : message;
                    obj = result;
                }
                return (String[]) obj;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                d10.o(entry, "it");
                return Boolean.valueOf(d10.e(((PendingTask) entry.getValue()).lookup.profile.id, this.argument));
            default:
                String line = (String) obj;
                d10.o(line, "line");
                // Example: argument "> " and line "abc" give "> abc".
                return this.argument + line;
        }
    }
}
