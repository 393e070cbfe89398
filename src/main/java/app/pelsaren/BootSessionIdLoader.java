/*
 * Coroutine body that returns an id for the current boot: the trimmed contents of the Linux kernel
 * file /proc/sys/kernel/random/boot_id, or a "process-" prefixed random UUID. invoke builds a
 * fresh instance through create, which keeps the receiver in scope, and then runs invokeSuspend on
 * that instance.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.UUID;

public final class BootSessionIdLoader extends SuspendLambda implements TwoArgFunction {
    public Object scope;

    public BootSessionIdLoader(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Arity 2 matches the two-argument invoke, and a new instance per call keeps scope from
        // being shared between runs.
        BootSessionIdLoader loader = new BootSessionIdLoader(2, continuation);
        loader.scope = object;
        return loader;
    }

    @Override
    public Object invoke(Object object, Object second) {
        BootSessionIdLoader loader = (BootSessionIdLoader) this.create((CoroutineScope) object, (Continuation) second);
        return loader.invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(object);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Object result;
        try {
            // An empty boot id is thrown inside the try, so it reaches the same catch as a failed
            // read.
            String bootId = StringUtils.trim(s21.O0(new File("/proc/sys/kernel/random/boot_id"))).toString();
            result = bootId;
            if (bootId.length() <= 0) {
                throw new IllegalStateException("Check failed.".toString());
            }
        }
        catch (Throwable throwable) {
            result = s21.B(throwable);
        }
        // Falls back to a random id when the kernel boot id cannot be read.
        return t62.a(result) != null ? "process-" + UUID.randomUUID() : result;
    }
}
