/*
 * Loads the game config through GameInteractionApi in a single step with no suspension, and
 * returns the featured cards or an empty list. Any Throwable from the context lookup, the fetch or
 * the filtering becomes a failure value, which is replaced by EmptyList.INSTANCE, so callers never
 * see an exception from this step.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads the game cards and keeps at most four of those featured on the home screen; empty on failure.
 */
public final class InstalledAppsCoroutine extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final HomeFragment fragment;

    public InstalledAppsCoroutine(HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets its own copy, bound to the given scope.
        InstalledAppsCoroutine coroutine =
                new InstalledAppsCoroutine(this.fragment, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return
                ((InstalledAppsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
                        (Object) Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        HomeFragment fragment = this.fragment;
        try {
            // T() is called inside the try, so a failure to obtain the context also yields the
            // empty list.
            Context context = fragment.T().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
            Iterable cards =
                    (Iterable) new GameInteractionApi(context).fetchConfig().games;

            ArrayList featured = new ArrayList();
            Iterator it = cards.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Elements are cast to InteractionGameCard; a non-card element throws and, like
                // any failure here, yields an empty list.
                if (((InteractionGameCard) next).homeFeatured) {
                    featured.add(next);
                }
            }
            // The limit is applied after filtering, so it counts featured cards only.
            result = CollectionUtils3.take(featured, 4);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return result instanceof Failure2 ? EmptyList.INSTANCE : result;
    }
}
