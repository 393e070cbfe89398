/*
 * Subclass of en2 whose d and g ignore their arguments and return the same instance, and whose f
 * does nothing.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends en2 {
    @Override
    public final en2 d(long nanos) {
        return this;
    }

    @Override
    public final void f() {
    }

    @Override
    public final en2 g(long timeout, TimeUnit unit) {
        d10.o(unit, "unit");
        return this;
    }
}
