/*
 * Stores each observer passed to onResult in a list, keeping order and duplicates, and wraps
 * luminance sources as an ApiClient over a ThresholdBinarizer.
 */
package app.pelsaren;

import java.util.ArrayList;

public class ObservableAdapter implements ResultListener2 {

    public final ArrayList observers = new ArrayList();
    public final RequestLoader source;

    public ObservableAdapter(RequestLoader delegate) {
        this.source = delegate;
    }

    @Override // app.pelsaren.ResultListener2
    public final void onResult(Observer observer) {
        this.observers.add(observer);
    }

    /**
     * Each call builds a new binarizer and client; nothing is cached.
     */
    public ApiClient wrap(LuminanceSource request) {
        return new ApiClient(new ThresholdBinarizer(request));
    }
}
