/*
 * Runs one of several deferred home-screen updates on a HomeFragment, chosen by the action code
 * given at construction. Most cases first check isViewReady or a non-null binding and do nothing
 * otherwise. They then call back into the fragment (refreshHomeHeader, populatePlayGames(false) or
 * refreshCheckIn) or edit views on the binding directly. Several codes lead to the same call: 1,
 * 3, 5 and 7 all repopulate the play games, and 0, 8 and the default all refresh the header.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class HomeLayoutTask implements Runnable {
    /**
     * Selects the branch in run. Codes 0 to 10 have explicit cases, and any other value falls to
     * the default.
     */
    public final int action;
    public final HomeFragment fragment;

    public HomeLayoutTask(HomeFragment homeFragment, int i) {
        this.action = i;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.refreshHomeHeader();
                    return;
                }
                return;
            case 1:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.populatePlayGames(false);
                    return;
                }
                return;
            case 2:
                Intrinsics.o(homeFragment, "this$0");
                // Besides a ready view, case 2 also needs homeFragment.x() to return true before
                // refreshCheckIn runs.
                if (homeFragment.isViewReady() && homeFragment.x()) {
                    HomeFragment.refreshCheckIn$default(homeFragment, false, false, false, 7);
                    return;
                }
                return;
            case 3:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.populatePlayGames(false);
                    return;
                }
                return;
            case 4:
                Intrinsics.o(homeFragment, "this$0");
                FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
                if (fragmentHomeBinding != null) {
                    ImageView imageView = fragmentHomeBinding.welcomeIdlePresenceImage;
                    if (imageView != null) {
                        // The circle clip is scaled with the density from homeFragment.p(). A null
                        // binding or image view makes this case a no-op.
                        ViewOutlines.applyShape(imageView, ClipShape.CIRCLE, homeFragment.p().getDisplayMetrics().density);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.populatePlayGames(false);
                    return;
                }
                return;
            case 6:
                Intrinsics.o(homeFragment, "this$0");
                FragmentHomeBinding fragmentHomeBinding2 = homeFragment.binding;
                if (fragmentHomeBinding2 != null) {
                    // Space left below the header, capped at 48% of the root height
                    int height = fragmentHomeBinding2.getRoot().getHeight() - fragmentHomeBinding2.homeImmersiveHeader.getHeight();
                    // Floored at 1 so a header taller than the root never yields zero or a
                    // negative height.
                    if (height < 1) {
                        height = 1;
                    }
                    // Example: root 2000 px, header 1200 px and actions measured at 1000 px give
                    // min(1000, min(800, 960)) = 800. The result is floored at 1 again below.
                    int min = Math.min(fragmentHomeBinding2.homeImmersiveActions.getMeasuredHeight(), Math.min(height, (int) (fragmentHomeBinding2.getRoot().getHeight() * 0.48f)));
                    int i2 = min >= 1 ? min : 1;
                    // The layout params are reset only when the height actually changes, since
                    // setLayoutParams requests a new layout pass.
                    if (fragmentHomeBinding2.homeActionsScroll.getLayoutParams().height != i2) {
                        View view = fragmentHomeBinding2.homeActionsScroll;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = i2;
                        view.setLayoutParams(layoutParams);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.populatePlayGames(false);
                    return;
                }
                return;
            case 8:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.refreshHomeHeader();
                    return;
                }
                return;
            case 9:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.refreshHomeHeader();
                    if (homeFragment.isViewReady()) {
                        // The header is refreshed first, and a null account snapshot then ends the
                        // task with no toast.
                        AccountSnapshot snapshot = ActivityUtilsKt.loadAccountSnapshot(homeFragment.T());
                        if (snapshot == null) {
                            return;
                        }
                        double exactBalance = snapshot.exactBalance;
                        // Warn once when vitality drops to 3 or below
                        if (exactBalance <= 0.0d || exactBalance > 3.0d || homeFragment.playTabsSelecting) {
                            return;
                        }
                        // The flag is set before the toast so later runs of this case skip it. For
                        // example, a balance of 2.5 shows the toast once, while 0 or 3.5 never
                        // shows it.
                        homeFragment.playTabsSelecting = true;
                        PelsaRenCore.showToastResourceDefault(homeFragment.T(), R.string.home_vitality_low_toast, 1, 8);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                if (homeFragment.isViewReady()) {
                    FragmentHomeBinding fragmentHomeBinding3 = homeFragment.binding;
                    Intrinsics.l(fragmentHomeBinding3);
                    // 8 is View.GONE, so the check-in receipt is hidden and takes no layout space.
                    fragmentHomeBinding3.checkInReceipt.setVisibility(8);
                    return;
                }
                return;
            default:
                Intrinsics.o(homeFragment, "this$0");
                if (homeFragment.isViewReady()) {
                    homeFragment.refreshHomeHeader();
                    return;
                }
                return;
        }
    }
}
