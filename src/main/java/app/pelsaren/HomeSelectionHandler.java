package app.pelsaren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import gm.ClientConfigurator;

/**
 * Single-argument callback for HomeFragment; kind picks one of five behaviours, and any value
 * above 3 takes the last branch.
 */
public final class HomeSelectionHandler extends r41 implements CallbackInterface {
    public final int kind;
    public final HomeFragment fragment;

    public HomeSelectionHandler(HomeFragment homeFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        tq2 unit = tq2.a;
        switch (kind) {
            case 0:
                boolean value = ((Boolean) obj).booleanValue();
                HomeFragment homeFragment = this.fragment;
                Activity activity = homeFragment.j();
                // UI work is posted to the activity's UI thread. When j() returns null, for
                // example after the fragment has left its activity, the update is dropped.
                if (activity != null) {
                    activity.runOnUiThread(new FlagUiTask(6, homeFragment, value));
                }
                return unit;
            case 1:
                // The snapshot value itself is unused; any account change only triggers the layout
                // task.
                AccountSnapshot accountSnapshot = (AccountSnapshot) obj;
                HomeFragment homeFragment2 = this.fragment;
                Activity activity2 = homeFragment2.j();
                if (activity2 != null) {
                    activity2.runOnUiThread(new HomeLayoutTask(homeFragment2, 9));
                }
                return unit;
            case 2:
                String source = (String) obj;
                d10.o(source, "source");
                HomeFragment homeFragment3 = this.fragment;
                // The anonymous-start analytics event is sent only when there is no valid session.
                // The login sheet is shown either way, labelled with the caller's source.
                if (!PelsaRenCore.hasValidSession(homeFragment3.T())) {
                    PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, homeFragment3.T(), AnalyticsSource.ACQUISITION, "companion_start_clicked_anonymous", null, null, 24);
                }
                int i = LoginBottomSheet.DEFAULT_FLAG;
                FragmentManager childFragmentManager = homeFragment3.k();
                d10.n(childFragmentManager, "getChildFragmentManager(...)");
                ActivityNavigator.showLoginSheet(childFragmentManager, source, false, 12);
                return unit;
            case 3:
                String id = (String) obj;
                d10.o(id, "id");
                HomeFragment homeFragment4 = this.fragment;
                ActivityResultLauncher<Intent> launcher = homeFragment4.wardrobeLauncher;
                // The extra marks the detail screen as opened from the home picker. The result
                // comes back through wardrobeLauncher.
                Intent intent = ClientConfigurator.buildWardrobeDetailIntent(homeFragment4.T(), id).putExtra("wardrobe_from_home_picker", true);
                d10.n(intent, "putExtra(...)");
                launcher.launch(intent);
                return unit;
            default:
                boolean value2 = ((Boolean) obj).booleanValue();
                HomeFragment homeFragment5 = this.fragment;
                FragmentHomeBinding fragmentHomeBinding = homeFragment5.binding;
                // binding is null once the view is gone, so the visibility change is skipped then.
                View view = fragmentHomeBinding != null ? fragmentHomeBinding.homeActionsScroll : null;
                if (view != null) {
                    // True makes the action row invisible (4) while keeping its layout space, and
                    // it also enables the back callback so a back press is handled here.
                    view.setVisibility(value2 ? 4 : 0);
                }
                OnBackPressedCallback callback = homeFragment5.backCallback;
                if (callback != null) {
                    callback.setEnabled(value2);
                }
                return unit;
        }
    }
}
