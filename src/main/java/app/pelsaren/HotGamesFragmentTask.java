/*
 * One lambda class for three actions on a HotMobileGamesFragment, picked by mode: mode 0 stops and
 * clears the pending network wait, mode 1 only clears it, and any other mode returns the root view
 * of the fragment's binding. Modes 0 and 1 return Unit.
 */
package app.pelsaren;

import android.widget.LinearLayout;

import com.lorlenix.pelsaren.databinding.FragmentHotMobileGamesBinding;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;

public final class HotGamesFragmentTask extends LambdaBase implements ButtonClickHandler {
    public final int mode;
    public final HotMobileGamesFragment fragment;

    public HotGamesFragmentTask(HotMobileGamesFragment hotMobileGamesFragment, int i) {
        super(0);
        this.mode = i;
        this.fragment = hotMobileGamesFragment;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.mode;
        HotMobileGamesFragment hotMobileGamesFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = HotMobileGamesFragment.staticState;
                // The monitor is read and the fields reset before it is invoked, so the fragment
                // already shows no pending wait while the monitor runs; a null monitor just skips
                // the call.
                Finishable finishable = hotMobileGamesFragment.networkMonitor;
                hotMobileGamesFragment.networkMonitor = null;
                hotMobileGamesFragment.awaitingNetwork = false;
                hotMobileGamesFragment.retryPending = false;
                if (finishable != null) {
                    finishable.invoke();
                }
                return unitValue;
            case 1:
                // Clears the same three fields as mode 0 but never invokes the monitor.
                hotMobileGamesFragment.networkMonitor = null;
                hotMobileGamesFragment.awaitingNetwork = false;
                hotMobileGamesFragment.retryPending = false;
                return unitValue;
            default:
                FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding = hotMobileGamesFragment.binding;
                // Throws if the binding is null, so this mode needs the fragment's view to exist.
                Checks.checkNotNull(fragmentHotMobileGamesBinding);
                LinearLayout linearLayoutRoot = fragmentHotMobileGamesBinding.getRoot();
                Checks.checkNotNullExpression(linearLayoutRoot, "getRoot(...)");
                return linearLayoutRoot;
        }
    }
}
