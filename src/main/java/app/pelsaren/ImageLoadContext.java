/*
 * Bundles what an image-loading request shares: bitmap and array pools, registered components, a
 * target factory, transition options, an engine and a log level. It does this as a ContextWrapper
 * around the application context. The component set is reached through a LazyValue built from the
 * supplied provider. Every other field is fixed at construction, except requestOptionsFactory,
 * which stays null until it is assigned.
 */
package app.pelsaren;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoadContext extends ContextWrapper {


    @NotNull
    public final BitmapPoolImpl bitmapPool;
    @NotNull
    public final ResultProvider arrayPool;
    @NotNull
    public final List components;
    @NotNull
    public final TargetFactory targetFactory;
    public final int logLevel;
    @NotNull
    public final Map transitionOptions;
    public final Engine engine;

    @Nullable
    public RequestOptions requestOptionsFactory;

    @NotNull
    public final LazyValue lazyDelegate;

    @NotNull
    public final ObjectRegistry registry;


    public static final ExactMatchKey DEFAULT_TRANSITION_OPTIONS = new ExactMatchKey();


    @NotNull
    public final ComponentSet getLazyDelegate() {
        return ((ComponentSet) lazyDelegate.get());
    }

    public ImageLoadContext(@NotNull Context base, @NotNull ObjectRegistry registry, @NotNull InteractionController rtContractProvider, @NotNull BitmapPoolImpl bitmapPool, @NotNull ResultProvider arrayPool, @NotNull ArrayMap transitionOptions, @NotNull List components, @NotNull Engine engine, @NotNull TargetFactory targetFactory, int logLevel) {

        // Wrapping the application context rather than base keeps this object from holding on to a
        // shorter-lived context passed as base.
        super(base.getApplicationContext());

        this.registry = registry;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.components = components;
        // The ArrayMap is kept only through the Map type.
        this.transitionOptions = (Map) transitionOptions;
        this.engine = engine;
        this.targetFactory = targetFactory;
        this.logLevel = logLevel;
        this.lazyDelegate = new LazyValue(rtContractProvider);
    }

}
