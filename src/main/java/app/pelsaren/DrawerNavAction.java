/*
 * Maps an integer action code to one navigation step from the main activity's side drawer. A step
 * pops the back stack, shows an in-activity fragment with a localized title, or starts another
 * activity. invoke passes codes 0 through 11 to performAction and returns tq2.a; any other code
 * builds a CommerceApi around the activity instead. Several entries check the stored session
 * first, and when it is missing or a guest, they route to a login intent or login sheet tagged
 * with a source string.
 */
package app.pelsaren;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;
import gm.ClientConfigurator;

public final class DrawerNavAction extends LambdaBase implements Finishable {
    /**
     * Chooses the branch in both invoke and performAction; performAction has its own branch for
     * codes 0 to 10, and code 11 lands in its default.
     */
    public final int action;
    public final MainActivity activity;

    public DrawerNavAction(MainActivity activity, int action) {
        super(0);
        this.action = action;
        this.activity = activity;
    }

    // Runs the drawer entry selected by the action code.
    public final void performAction() {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // getClass only forces a NullPointerException if the fragment manager is null
                // before the pop.
                supportFragmentManager.getClass();
                // The pop is enqueued and runs asynchronously rather than before this method
                // returns.
                supportFragmentManager.popBackStack();
                return;
            }
            case 1: {
                String string = activity.getString(R.string.nav_feedback);
                d10.n(string, "getString(...)");
                activity.showNavFragment(string, NavDestination.FEEDBACK);
                return;
            }
            case 2: {
                String string = activity.getString(R.string.nav_about);
                d10.n(string, "getString(...)");
                activity.showNavFragment(string, NavDestination.ABOUT);
                return;
            }
            case 3: {
                d10.o(activity, "context");
                // Membership opens directly only for a valid, non-guest session; otherwise login
                // starts with the open_membership_after_login extra set to true.
                if (Log2.hasValidSession(activity) && !Log2.isGuest(activity)) {
                    activity.startActivity(new Intent(activity, MembershipActivity.class));
                    return;
                }
                Intent putExtra = ActivityNavigator.createLoginIntent(activity, null, false, "drawer_membership_benefits", false, 46).putExtra("open_membership_after_login", true);
                d10.l(putExtra);
                activity.startActivity(putExtra);
                return;
            }
            case 4: {
                String string = activity.getString(R.string.nav_characters);
                d10.n(string, "getString(...)");
                activity.showNavFragment(string, NavDestination.CHARACTERS);
                return;
            }
            case 5: {
                activity.startActivity(ClientConfigurator.buildWardrobeStoreIntent(activity));
                return;
            }
            case 6: {
                d10.o(activity, "context");
                Intent putExtra = new Intent(activity, WardrobeActivity.class).putExtra("character_closet", true);
                d10.n(putExtra, "putExtra(...)");
                activity.startActivity(putExtra);
                return;
            }
            case 7: {
                // Same session and guest check as the membership entry, but a failing check shows
                // a login sheet over the activity instead of starting a login activity.
                if (Log2.hasValidSession(activity) && !Log2.isGuest(activity)) {
                    activity.startActivity(new Intent(activity, WarmBeanWalletActivity.class));
                    return;
                }
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                d10.n(supportFragmentManager, "getSupportFragmentManager(...)");
                ActivityNavigator.showLoginSheet(supportFragmentManager, "drawer_warm_beans", false, 12);
                return;
            }
            case 8: {
                d10.o(activity, "context");
                activity.startActivity(new Intent(activity, WardrobeOrdersActivity.class));
                return;
            }
            case 9: {
                // Unlike the membership and wallet entries, the account entry needs only a valid
                // session, so a guest session still reaches the account fragment.
                if (Log2.hasValidSession(activity)) {
                    String string = activity.getString(R.string.nav_account);
                    d10.n(string, "getString(...)");
                    activity.showNavFragment(string, NavDestination.ACCOUNT);
                    return;
                }
                // The same pending action goes into the login intent below as well as into the
                // preferences record.
                EntryPoint pendingAction = EntryPoint.OPEN_ACCOUNT;
                // Mode 0 is MODE_PRIVATE; the record stores the action name and the time it was
                // set, and apply updates memory at once while writing to disk in the background.
                activity.getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", 0).edit().putString("action", "OPEN_ACCOUNT").putLong("set_at_ms", System.currentTimeMillis()).apply();
                // The redirect is logged as an acquisition event before the login screen starts.
                Log2.sendAnalyticsEvent(Log2.analytics, activity, AnalyticsSource.ACQUISITION, "drawer_account_login_redirect", null, null, 24);
                activity.startActivity(ActivityNavigator.createLoginIntent(activity, pendingAction, false, "drawer_account", false, 44));
                return;
            }
            case 10: {
                String string = activity.getString(R.string.nav_settings);
                d10.n(string, "getString(...)");
                activity.showNavFragment(string, NavDestination.SETTINGS);
                return;
            }
            default: {
                // Reached by code 11 and by any code above 10 that calls this method directly; it
                // refreshes the feedback badge instead of navigating.
                activity.updateFeedbackBadge();
                return;
            }
        }
    }

    // Codes 0 to 11 run a drawer entry; any other code creates the helper.
    @Override
    public final Object invoke() {
        // Every code that runs a drawer entry returns this same value.
        tq2 unit = tq2.a;
        switch (this.action) {
            case 0:
                performAction();
                return unit;
            case 1:
                performAction();
                return unit;
            case 2:
                performAction();
                return unit;
            case 3:
                performAction();
                return unit;
            case 4:
                performAction();
                return unit;
            case 5:
                performAction();
                return unit;
            case 6:
                performAction();
                return unit;
            case 7:
                performAction();
                return unit;
            case 8:
                performAction();
                return unit;
            case 9:
                performAction();
                return unit;
            case 10:
                performAction();
                return unit;
            case 11:
                performAction();
                return unit;
            default:
                // Codes outside 0 to 11 run no drawer entry and return a new CommerceApi bound to
                // the activity.
                return new CommerceApi(this.activity);
        }
    }
}
