package app.pelsaren;

import java.util.Random;

/** Random source for SDKs below 34: one java.util.Random per thread. */
public final class LegacyRandom extends RandomBase {
    private final ThreadLocal<Random> perThread = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public final Random baseRandom() {
        return perThread.get();
    }
}
