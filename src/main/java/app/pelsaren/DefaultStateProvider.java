/*
 * Shared no-argument function whose every invocation returns a new P1 instance.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.runtime.P1;

public final class DefaultStateProvider extends Lambda implements Finishable {
    public static final DefaultStateProvider INSTANCE = new DefaultStateProvider(0);

    @Override
    public final Object invoke() {
        return new P1();
    }

    public DefaultStateProvider(int i) {
        super(i);
    }
}
