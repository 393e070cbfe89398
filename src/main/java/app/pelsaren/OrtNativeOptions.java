package app.pelsaren;

import ai.onnxruntime.OrtProviderOptions;

import java.lang.reflect.Method;

/**
 * The native options handle of an onnxruntime execution provider, made the way the library's own supplier
 * lambdas make it: the provider class's private static create(long) with the options API handle.
 * CompositeHandler kinds 0 and 1 are copies of those lambdas; the library keeps both members private.
 */
public final class OrtNativeOptions {
    private OrtNativeOptions() {
    }

    public static long create(Class<? extends OrtProviderOptions> provider) {
        try {
            Method apiHandle = OrtProviderOptions.class.getDeclaredMethod("getApiHandle");
            apiHandle.setAccessible(true);
            Method create = provider.getDeclaredMethod("create", long.class);
            create.setAccessible(true);
            return (Long) create.invoke(null, apiHandle.invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
