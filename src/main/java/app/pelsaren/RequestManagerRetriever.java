/*
 * Returns an OverlayView for a Context. On the main thread, a FragmentActivity, or a
 * ContextWrapper whose base context leads to one, gets a lifecycle-bound instance from ResultSink
 * keyed by the activity, its lifecycle and its fragment manager. Off the main thread, and for
 * Application or other plain contexts, callers share one application-wide instance. The factory
 * builds that instance lazily under double-checked locking. Each activity request also registers
 * the activity with the monitor chosen at construction.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.Iterator;
import java.util.List;

public final class RequestManagerRetriever implements Handler.Callback {
    /**
     * Used whenever the constructor receives a null factory.
     */
    public static final BitmapPoolImpl DEFAULT_FACTORY = new BitmapPoolImpl(6);
    public final OverlayFactory factory;
    public final ResultSink lifecycleHelper;
    public final ActivityListener connectivityMonitor;
    /**
     * volatile lets the double-checked lazy init publish a fully built instance to other threads.
     */
    public volatile OverlayView requestManager;

    public final pd fragmentMap = new pd();

    public RequestManagerRetriever(OverlayFactory overlayFactory) {
        if (overlayFactory == null) {
            overlayFactory = DEFAULT_FACTORY;
        }
        this.factory = overlayFactory;
        this.lifecycleHelper = new ResultSink(overlayFactory);
        // FrameWaitingListener is used only when frame waiting is both supported and enabled;
        // otherwise a BitmapPoolImpl fills the role.
        this.connectivityMonitor = (DeviceSupport.frameWaitSupported && DeviceSupport.frameWaitEnabled) ? new FrameWaitingListener() : new BitmapPoolImpl(4);
    }

    /**
     * Unwraps base contexts recursively until it finds an Activity. It returns null when the chain
     * ends in a non-wrapper such as an Application.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Walks fragments depth-first and maps each root view to its fragment. Fragments with no root
     * view are skipped along with their children, and a null list is ignored.
     */
    public static void collectViewTargets(List list, pd map) {
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BaseFragment baseFragment = (BaseFragment) it.next();
            if (baseFragment != null && baseFragment.rootView != null) {
                map.put(baseFragment.rootView, baseFragment);
                collectViewTargets((List) baseFragment.childManager().store.all(), map);
            }
        }
    }

    public final OverlayView getRequestManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        // Only main-thread, non-Application contexts can get an activity-bound instance;
        // everything else falls through to the shared one.
        if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return getRequestManagerForActivity((FragmentActivity) context);
            }
            if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                // A wrapper recurses on its base context, so a themed wrapper around a
                // FragmentActivity still resolves to that activity.
                if (contextWrapper.getBaseContext().getApplicationContext() != null) {
                    return getRequestManager(contextWrapper.getBaseContext());
                }
            }
        }
        if (this.requestManager == null) {
            synchronized (this) {
                if (this.requestManager == null) {
                    Glide glide = Glide.get(context.getApplicationContext());
                    this.requestManager = this.factory.create(glide, new BitmapPoolImpl(2), new BitmapPoolImpl(5), context.getApplicationContext());
                }
            }
        }
        return this.requestManager;
    }

    public final OverlayView getRequestManagerForActivity(FragmentActivity fragmentActivity) {
        // Off the main thread an activity gets the shared application instance, with no lifecycle
        // binding.
        if ((Looper.myLooper() == Looper.getMainLooper()) ^ true) {
            return getRequestManager(fragmentActivity.getApplicationContext());
        }
        if (fragmentActivity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        this.connectivityMonitor.register(fragmentActivity);
        Activity activity = findActivity(fragmentActivity);
        // The instance counts as visible unless the activity is finishing; it also counts as
        // visible when no Activity is found.
        boolean isVisible = activity == null || !activity.isFinishing();
        Glide glide = Glide.get(fragmentActivity.getApplicationContext());
        return this.lifecycleHelper.getOrCreate(fragmentActivity, glide, fragmentActivity.getLifecycle(), fragmentActivity.getSupportFragmentManager(), isVisible);
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // Returning false means no message is consumed here.
        return false;
    }
}
