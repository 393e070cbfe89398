/*
 * Holds three final values, a MenuPopupView, a MenuBuilder and an int, set once by the
 * constructor.
 */
package app.pelsaren;

public final class RequestConfig {
    public final int retryLimit;
    public final MenuBuilder policy;
    public final MenuPopupView transport;

    public RequestConfig(MenuPopupView menuPopupView, MenuBuilder menuBuilder, int i) {
        this.transport = menuPopupView;
        this.policy = menuBuilder;
        this.retryLimit = i;
    }
}
