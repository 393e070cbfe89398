package app.pelsaren;

import java.io.Serializable;

/**
 * A value computed once on first use, under a lock (kotlin.SynchronizedLazyImpl). The initializer is
 * dropped after it has run.
 */
public class LazyValue implements Serializable {
    private static final Object UNSET = new Object();

    private Finishable initializer;
    private volatile Object value = UNSET;

    public LazyValue(Finishable initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        Object current = this.value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            current = this.value;
            if (current == UNSET) {
                current = this.initializer.call();
                this.value = current;
                this.initializer = null;
            }
            return current;
        }
    }
}
