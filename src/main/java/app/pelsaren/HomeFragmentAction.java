/*
 * Bundles many small home-screen callbacks into one class, and the kind chosen at construction
 * picks which one runs. invoke handles two kinds itself: kind 3 returns the binding's root view
 * and kind 5 answers whether the daily check-in may be shown. Every other kind is forwarded to
 * dispatch, and invoke then returns the unit placeholder. dispatch clears or finishes the
 * screen-share session, posts layout tasks to the UI thread, launches a coroutine, refreshes the
 * check-in, shows the login sheet or screen-capture guide, or opens usage-access settings.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeFragmentAction extends LambdaBase implements Finishable {
    /**
     * Values 0 to 9 each have a branch in invoke. Any other value reaches the default branch of
     * dispatch, which opens usage-access settings.
     */
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentAction(HomeFragment homeFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = homeFragment;
    }

    public final void dispatch() {
        int i = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                // The session is read into a local, and the fragment fields are cleared before it
                // is finished. Anything the finish call triggers therefore already sees no session
                // and no pending capture or voice call.
                String str = HomeFragment.lastSelectedTab;
                Finishable finishable = homeFragment.screenShareSession;
                homeFragment.screenShareSession = null;
                homeFragment.screenCapturePending = false;
                homeFragment.voiceCallPending = false;
                if (finishable != null) {
                    finishable.invoke();
                    break;
                }
                break;
            case 1:
                // Clears the same state as kind 0 but does not finish the old session.
                homeFragment.screenCapturePending = false;
                homeFragment.voiceCallPending = false;
                homeFragment.screenShareSession = null;
                break;
            case 2:
                // getActivity is null once the fragment is detached, and then nothing is posted.
                Activity activity = homeFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new HomeLayoutTask(homeFragment, 8));
                    break;
                }
                break;
            case 4:
                String str3 = HomeFragment.lastSelectedTab;
                // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. getViewLifecycleOwner throws if no view exists
                // yet.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new VitalityExhaustedTtsHandler(homeFragment).run(cont));
                break;
            case 6:
                HomeFragment.refreshCheckIn(homeFragment, false, true, false, 5);
                break;
            case 7:
                int i3 = LoginBottomSheet.DEFAULT_FLAG;
                // The child fragment manager ties the login sheet to this fragment rather than to
                // the activity.
                FragmentManager childFragmentManager = homeFragment.getChildFragmentManager();
                KotlinSupport.requireValue(childFragmentManager, "getChildFragmentManager(...)");
                ActivityNavigator.showLoginSheet(childFragmentManager, "home_checkin", true, 4);
                break;
            case 8:
                Activity activity2 = homeFragment.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new HomeLayoutTask(homeFragment, 11));
                    break;
                }
                break;
            case 9:
                String str2 = HomeFragment.lastSelectedTab;
                Activity activity3 = homeFragment.getActivity();
                // The screen-capture guide is only requested when the host is a MainActivity; any
                // other host does nothing.
                MainActivity mainActivity = activity3 instanceof MainActivity ? (MainActivity) activity3 : null;
                if (mainActivity != null) {
                    HomeSelectionHandler homeSelectionHandler = new HomeSelectionHandler(homeFragment, 0);
                    MainActivity.requestScreenCaptureGuide(mainActivity, null, null, homeSelectionHandler, 7);
                    break;
                }
                break;
            default:
                // requireAttached runs before the launcher is used. The intent action opens the
                // system usage-access settings screen.
                ActivityResultLauncher<Intent> resultLauncher = homeFragment.usageAccessLauncher;
                homeFragment.requireAttached();
                resultLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                break;
        }
    }

    @Override
    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        int i = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                dispatch();
                break;
            case 1:
                dispatch();
                break;
            case 2:
                dispatch();
                break;
            case 3:
                // The binding must be non-null, meaning the view exists; otherwise the null check
                // throws.
                FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
                KotlinSupport.requireNonNull(fragmentHomeBinding);
                FrameLayout root = fragmentHomeBinding.getRoot();
                KotlinSupport.requireValue(root, "getRoot(...)");
                return root;
            case 4:
                dispatch();
                break;
            case 5:
                String str = HomeFragment.lastSelectedTab;
                // Returns TRUE only when every check passes. Check-in must be allowed, the host
                // must be a MainActivity with a binding, and its drawer must be closed. No update
                // check may be running and no update or progress dialog showing. The window must
                // have focus, fragment state must not be saved, and no DialogFragment may be
                // showing its dialog. Any failed check falls through to FALSE.
                if (homeFragment.canShowDailyCheckIn()) {
                    FragmentActivity activity = homeFragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        ActivityMainBinding activityMainBinding = mainActivity.binding;
                        if (activityMainBinding != null && !activityMainBinding.drawerLayout.isOpen()) {
                            AppUpdateController dialogController = mainActivity.screenCaptureHelper;
                            if (dialogController != null) {
                                // An update check still running blocks the check-in, even before
                                // any update dialog appears.
                                if (dialogController.checking.get()) {
                                    return Boolean.FALSE;
                                }
                                Dialog updateInfo = dialogController.updateInfo;
                                if (updateInfo != null && updateInfo.isShowing()) {
                                    return Boolean.FALSE;
                                }
                                Dialog progressDialog = dialogController.progressDialog;
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    return Boolean.FALSE;
                                }
                            }
                            // Without window focus another window covers the activity. Once
                            // fragment state is saved, a new fragment transaction is not allowed.
                            if (mainActivity.getWindow().getDecorView().hasWindowFocus() && !mainActivity.getSupportFragmentManager().isStateSaved()) {
                                List list = mainActivity.getSupportFragmentManager().getFragments();
                                KotlinSupport.requireValue(list, "getFragments(...)");
                                // With no fragments there can be no open dialog, so the answer is
                                // TRUE at once.
                                if (((Collection) list).isEmpty()) {
                                    return Boolean.TRUE;
                                }
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    Fragment baseFragment = (Fragment) it.next();
                                    // Only DialogFragments whose dialog is showing veto the
                                    // check-in; plain fragments are skipped.
                                    if (baseFragment instanceof DialogFragment) {
                                        Dialog dialog = ((DialogFragment) baseFragment).getDialog();
                                        if (dialog != null && dialog.isShowing()) {
                                            return Boolean.FALSE;
                                        }
                                    }
                                }
                                return Boolean.TRUE;
                            }
                        }
                    }
                }
                return Boolean.FALSE;
            case 6:
                dispatch();
                break;
            case 7:
                dispatch();
                break;
            case 8:
                dispatch();
                break;
            case 9:
                dispatch();
                break;
            default:
                dispatch();
                break;
        }
        // Every kind except 3 and 5 ends here and returns the unit placeholder.
        return placeholder2;
    }
}
