/*
 * Supplies the stored RequestOptions, or a new default RequestOptions on each call when the stored
 * one is null.
 */
package app.pelsaren;

public final class ResultSupplier implements ResultProvider {

    public final RequestOptions value;

    public ResultSupplier(RequestOptions value) {
        this.value = value;
    }

    @Override
    public final RequestOptions provide() {
        RequestOptions options = this.value;
        return options != null ? options : new RequestOptions();
    }
}
