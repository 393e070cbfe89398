/*
 * Supplies the context-element behaviour shared by dispatchers. evaluate finds the element by key,
 * derive takes it out of a context by key, isDispatchNeeded says whether dispatch must run, and
 * subclasses supply dispatch itself. Both lookups accept either ContextKeys.INTERCEPTOR or an
 * AbstractCoroutineContextKey tied to this.a.
 */
package app.pelsaren;

/**
 * Base for dispatchers, registered under ContextKeys.INTERCEPTOR so context lookups by that
 * key find it.
 */
public abstract class CoroutineDispatcherBase extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    public static final ThemeSpec Companion = new ThemeSpec(0);

    public CoroutineDispatcherBase() {
        super(ContextKeys.INTERCEPTOR);
    }

    public abstract void dispatch(Operator context, Runnable runnable);

    /**
     * An AbstractCoroutineContextKey matches when it is this.a or when its b field is this.a; its
     * a function is then applied to this element and the result is returned. Any other key matches
     * only if it is ContextKeys.INTERCEPTOR, and that returns this element.
     */
    public final BaseTypeMarker evaluate(CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey contextKey = (AbstractCoroutineContextKey) key;
            CoroutineContextKey baseKey = this.a;
            Intrinsics.checkNotNullParameter(baseKey, "key");
            if (baseKey != contextKey) {
                if (contextKey.b != baseKey) {
                    return null;
                }
            }
            BaseTypeMarker element = (BaseTypeMarker) contextKey.a.invoke(this);
            if (!(element instanceof BaseTypeMarker)) {
                return null;
            }
            return element;
        } else if (ContextKeys.INTERCEPTOR == key) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Only UnconfinedDispatcher answers false, so every other subclass is dispatched unless it
     * overrides this.
     */
    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final Operator derive(CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey contextKey = (AbstractCoroutineContextKey) key;
            CoroutineContextKey baseKey = this.a;
            Intrinsics.checkNotNullParameter(baseKey, "key");
            if (baseKey == contextKey || contextKey.b == baseKey) {

                if (((BaseTypeMarker) contextKey.a.invoke(this)) != null) {
                    return EmptyCoroutineContext.INSTANCE;
                }
            }
        }
        else if (ContextKeys.INTERCEPTOR == key) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "@" + l70.N(this);
    }
}
