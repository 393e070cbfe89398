/*
 * One listener class serves three controls of MainActivity, chosen by the kind given at
 * construction: 0 opens the character switcher sheet, 1 runs back navigation, and any other value
 * closes the drawer and then opens vitality details or a login sheet.
 */
package app.pelsaren;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;

public final class MainClickListener implements View.OnClickListener {
	public final int kind;
	public final MainActivity activity;

	public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        // Any kind other than 0 or 1, for example 2, takes the drawer branch.
        switch (kind) {
            case 0:
                int flag = MainActivity.initialFlag;
                d10.o(mainActivity, "this$0");
                ActivityNavigator navigator = CharacterSwitcherBottomSheet.DEFAULT_SIZE;
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                d10.n(supportFragmentManager, "getSupportFragmentManager(...)");
                // The sheet comes from the navigator stored in
                // CharacterSwitcherBottomSheet.DEFAULT_SIZE and is shown through the activity's
                // support fragment manager.
                navigator.show(supportFragmentManager);
                return;
            case 1:
                int backFlag = MainActivity.initialFlag;
                d10.o(mainActivity, "this$0");
                mainActivity.handleBackNavigation();
                return;
            default:
                int drawerFlag = MainActivity.initialFlag;
                d10.o(mainActivity, "this$0");
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                // A missing binding goes to d10.v0 and then to throw null, which raises a
                // NullPointerException if that call returns.
                if (activityMainBinding == null) {
                    d10.v0("binding");
                    throw null;
                } else {
                    // The drawers close first in both outcomes.
                    activityMainBinding.drawerLayout.closeDrawers();
                    // Only a logged-in user who is not a guest gets the detail screen; guests and
                    // logged-out users get the login sheet tagged home_vitality.
                    if (PelsaRenCore.isLoggedIn(mainActivity) && !PelsaRenCore.isGuest(mainActivity)) {
                        mainActivity.startActivity(new Intent(mainActivity, VitalityDetailActivity.class));
                    } else {
                        int loginFlag = LoginBottomSheet.DEFAULT_FLAG;
                        FragmentManager loginFragmentManager = mainActivity.getSupportFragmentManager();
                        d10.n(loginFragmentManager, "getSupportFragmentManager(...)");
                        ActivityNavigator.showLogin(loginFragmentManager, "home_vitality", false, 12);
                    }
                    return;
                }
        }
    }
}
