/*
 * Fragment that relays its own lifecycle callbacks to the hosting activity as LifecycleEvent
 * values. It can also drive a ProviderHolder's observer on start and resume. Each callback calls
 * super first, then dispatches. On API 29 and above, dispatchLifecycle does nothing. The holder is
 * cleared in onDestroy.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

public final class LifecycleForwardFragment extends Fragment {
    public static final int DEFAULT_STATE;

    public ProviderHolder lifecycleHelper;

    static {
        DEFAULT_STATE = 0;
    }

    public LifecycleForwardFragment() {}

    // Lifecycle events are forwarded to the activity only below API 29.
    public final void dispatchLifecycle(LifecycleEvent event) {
        if (Build.VERSION.SDK_INT < 29) {
            Activity activity = this.getActivity();
            // getActivity must be non-null here; a detached fragment fails this check.
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            PelsaRenCore.dispatchLifecycleEvent(activity, event);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchLifecycle(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dispatchLifecycle(LifecycleEvent.ON_DESTROY);
        // The holder is dropped after the destroy dispatch, so any later callback skips its
        // observer.
        this.lifecycleHelper = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.dispatchLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ProviderHolder lifecycleHelper2 = this.lifecycleHelper;
        if (lifecycleHelper2 != null) {
            lifecycleHelper2.provider.onResumed();
        }
        this.dispatchLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    public final void onStart() {

        super.onStart();

        ProviderHolder lifecycleHelper2 = this.lifecycleHelper;

        if (lifecycleHelper2 != null) {
            PauseStopObserver lifecycle2 = lifecycleHelper2.provider;
            // Only the first start after a recorded stop emits ON_START. For example, startedCount
            // going from 0 to 1 with stopSent true fires once and clears the flag, while going
            // from 1 to 2 fires nothing.
            if (++lifecycle2.startedCount == 1 && lifecycle2.stopSent) {
                lifecycle2.registry.handleEvent(LifecycleEvent.ON_START);
                lifecycle2.stopSent = false;
            }
        }
        this.dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.dispatchLifecycle(LifecycleEvent.ON_STOP);
    }

    public LifecycleForwardFragment(int i) {}
}
