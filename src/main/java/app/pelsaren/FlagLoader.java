/*
 * Callable that returns the Boolean from PersonaProvider.RESET_ALL.b() on each call.
 */
package app.pelsaren;

import java.util.concurrent.Callable;

public final class FlagLoader implements Callable
{
    @Override
    public final Object call() {
        return (Boolean)PersonaProvider.RESET_ALL.b();
    }
}
