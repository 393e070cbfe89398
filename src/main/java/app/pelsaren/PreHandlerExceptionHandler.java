/*
 * Below API 28, forwards a coroutine's uncaught exception to the thread pre-handler exposed by
 * Thread.getUncaughtExceptionPreHandler, found by reflection; on 28 and later handleException does
 * nothing. The lookup's Method, or null when it is absent or not public static, is cached, so
 * later calls only invoke it. If no UncaughtExceptionHandler comes back, nothing is forwarded.
 */
package app.pelsaren;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the pre-handler lookup has run, then the Method or null.
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        // Null cannot mean "not looked up yet" because null is a valid cached result, so the
        // instance itself marks that state.
        this._preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT < 28) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            if (cached != this) {
                method = (Method) cached;
            } else {
                // Concurrent first calls may each run the lookup; each stores its own result, and
                // the volatile field makes it visible to later calls.
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable lookupFailure) {
                    method = null;
                }
                _preHandler = method;
            }
            Object preHandler;
            if (method != null) {
                try {
                    preHandler = method.invoke(null);
                } catch (ReflectiveOperationException e) {
                    // A failing invoke is rethrown unchecked, so it escapes handleException
                    // itself.
                    throw PreHandlerExceptionHandler.<RuntimeException>sneakyThrow(e);
                }
            } else {
                preHandler = null;
            }
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
