/*
 * Singleton predicate that returns true for every string except exactly "request_id".
 */
package app.pelsaren;

public final class RequestIdFilter extends Lambda implements SingleArgCallback {
    public static final RequestIdFilter INSTANCE = new RequestIdFilter(1);

    public RequestIdFilter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        return !HardcodedClickAction.areEqual((String) obj, "request_id");
    }
}
