/*
 * Tests the main screen under Robolectric: drawer entries, toolbar buttons, saved state across
 * recreation, a dialog from a drawer page, and launch extras, each with no session, a registered
 * session or a guest session. Each test builds a MainActivity, clicks views, and then reads either
 * the fragment in the main container or the next activity the application was asked to start.
 * click bundles a tap, drawer settling and reading of the started intent; assertPage builds on it
 * to check a page opens in place and that back returns to HomeFragment. Before each test the
 * privacy_policy_version preference is set to 3, and the test backend is shared by the whole
 * class.
 */
package com.lorlenix.pelsaren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.about.AboutFragment;
import com.lorlenix.pelsaren.ui.account.AccountFragment;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.character.CharacterDetailActivity;
import com.lorlenix.pelsaren.ui.character.CharacterListFragment;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.settings.SettingsFragment;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

import java.time.Duration;
import java.util.ArrayList;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * Robolectric's application for the running test; the tests use it to read started activities,
     * strings and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backEnd() throws Exception {
        // Started once for the class, so every test talks to the same backend.
        TestBackend.start();
    }

    @Before
    public void consent() {
        // commit() writes synchronously, so the value is stored before any activity in the test is
        // built.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
    }

    /**
     * After setup, idle lets the tasks the home screen posted in its first two seconds of virtual
     * time run before the test touches views.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances only virtual time and runs the main-looper tasks due within two seconds; no
        // real time passes, so work on other threads needs the sleeping loops used below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Robolectric draws no frames, so the drawer's slide is stepped here as a frame's computeScroll would.
    static void settle(MainActivity activity) {
        // Sixty steps of 20 ms give the drawer 1.2 s of virtual time to finish sliding open or
        // closed.
        for (int i = 0; i < 60; i++) {
            activity.binding.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Returns null when the click opened something inside this activity rather than starting
     * another one.
     */
    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle(activity);
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertPage(MainActivity activity, int id, Class<?> page) {
        // A null intent shows the page opened in place instead of as a separate screen.
        assertNull(click(activity, id));
        assertEquals(page, current(activity).getClass());
        // Back must pop the page and bring HomeFragment back into the container.
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    /**
     * The toolbar's navigation button is found by its content description; get(0) throws if none
     * matches.
     */
    static View navigationButton(MainActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.binding.toolbar.findViewsWithText(found, activity.binding.toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    // Job: every drawer action opens its page or screen; the gated ones go to login without a session.
    @Test
    public void drawerActionsWithoutSession() {
        MainActivity activity = start();
        assertTrue(current(activity) instanceof HomeFragment);
        assertPage(activity, R.id.nav_feedback, FeedbackFragment.class);
        assertPage(activity, R.id.nav_about, AboutFragment.class);
        assertPage(activity, R.id.nav_characters, CharacterListFragment.class);
        assertPage(activity, R.id.nav_settings, SettingsFragment.class);
        // The store and the character closet both open WardrobeActivity, told apart only by their
        // boolean extras.
        Intent store = click(activity, R.id.nav_wardrobe_preview);
        assertEquals(WardrobeActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getBooleanExtra("wardrobe_open_store", false));
        Intent closet = click(activity, R.id.nav_character_closet);
        assertEquals(WardrobeActivity.class.getName(), closet.getComponent().getClassName());
        assertTrue(closet.getBooleanExtra("character_closet", false));
        assertEquals(WardrobeOrdersActivity.class.getName(), click(activity, R.id.nav_orders).getComponent().getClassName());
        // Without a session, gated actions start LoginActivity and carry an extra naming where to
        // go after login.
        Intent membership = click(activity, R.id.nav_membership_benefits);
        assertEquals(LoginActivity.class.getName(), membership.getComponent().getClassName());
        assertTrue(membership.getBooleanExtra("open_membership_after_login", false));
        Intent account = click(activity, R.id.nav_account);
        assertEquals(LoginActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("OPEN_ACCOUNT", account.getStringExtra("pending_home_action"));
        // Warm beans start no activity without a session; instead the login bottom sheet is added
        // to the activity's fragment manager.
        assertNull(click(activity, R.id.nav_warm_beans));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet"));
    }

    // Job: with a registered session the gated drawer actions open membership, wallet, account and vitality.
    @Test
    public void drawerGatedActionsWithSession() throws Exception {
        TestSession.registered(app);
        MainActivity activity = start();
        assertEquals(MembershipActivity.class.getName(), click(activity, R.id.nav_membership_benefits).getComponent().getClassName());
        assertEquals(WarmBeanWalletActivity.class.getName(), click(activity, R.id.nav_warm_beans).getComponent().getClassName());
        // Opens the drawer through the toolbar button and lets it settle before tapping the
        // header's vitality view.
        navigationButton(activity).performClick();
        settle(activity);
        activity.binding.drawerHeader.drawerVitality.performClick();
        settle(activity);
        assertEquals(VitalityDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertPage(activity, R.id.nav_account, AccountFragment.class);
    }

    // Rules: a guest counts as signed out for membership and the wallet, but reaches the account page.
    @Test
    public void drawerWithGuestSession() throws Exception {
        TestSession.guest(app);
        MainActivity activity = start();
        assertEquals(LoginActivity.class.getName(), click(activity, R.id.nav_membership_benefits).getComponent().getClassName());
        assertNull(click(activity, R.id.nav_warm_beans));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet"));
        // commitNow removes the sheet synchronously, so it is gone before the account entry is
        // tapped.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheet")).commitNow();
        assertPage(activity, R.id.nav_account, AccountFragment.class);
    }

    // Job: the drawer balance card shows the signed-in account's warm beans; the unpaid account keeps the plain membership shortcut.
    @Test
    public void drawerBalanceCard() throws Exception {
        MainActivity activity = start();
        // Before any session exists, the balance shows the placeholder dash.
        assertEquals("—", activity.binding.drawerHeader.navWarmBeans.valueView.getText().toString());
        TestSession.registered(app);
        navigationButton(activity).performClick();
        settle(activity);
        // Polls up to 100 times, sleeping 100 ms of real time and idling 2 s of virtual time,
        // until the balance differs from the dash; it must then be digits only.
        for (int i = 0; i < 100 && "—".equals(activity.binding.drawerHeader.navWarmBeans.valueView.getText().toString()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(activity.binding.drawerHeader.navWarmBeans.valueView.getText().toString().matches("\\d+"));
        // An unpaid account keeps the default membership shortcut title.
        assertEquals(app.getString(R.string.drawer_membership_benefits), activity.binding.drawerShortcuts.titleView.getText().toString());
    }

    // Job: the toolbar: the current character's name as title, the navigation icon opens the drawer at home, the title opens the character switcher, the back arrow pops a page.
    @Test
    public void toolbarActions() {
        MainActivity activity = start();
        assertEquals("小暖", activity.binding.toolbarTitle.getText().toString());
        navigationButton(activity).performClick();
        settle(activity);
        assertTrue(activity.binding.drawerLayout.isOpen());
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.binding.drawerLayout.isOpen());
        // On a drawer page, the same navigation button acts as back: it returns home and leaves
        // the back stack empty.
        click(activity, R.id.nav_settings);
        navigationButton(activity).performClick();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Tapping the title area adds the character switcher sheet to the activity's fragments.
        activity.binding.toolbarCharacterEntry.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CharacterSwitcherBottomSheet));
    }

    // Job: lifecycle and saved state: a drawer page survives a re-creation with its title, and back returns home.
    @Test
    public void pageSurvivesRecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.get().findViewById(R.id.nav_settings).performClick();
        idle();
        // recreate destroys the activity and rebuilds it from saved state; the page, its title and
        // its one back stack entry must all come back.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        assertTrue(current(activity) instanceof SettingsFragment);
        assertEquals(app.getString(R.string.nav_settings), activity.binding.toolbarTitle.getText().toString());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
        // The home view must be visible again after the restored page is popped.
        assertEquals(View.VISIBLE, current(activity).getView().getVisibility());
    }

    // Job: an alert dialog from a drawer page: About's music credits.
    @Test
    public void aboutMusicCreditsDialog() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.nav_about).performClick();
        idle();
        AboutFragment about = (AboutFragment) current(activity);
        about.binding.btnMusicCredits.performClick();
        // The dialog may come from background work, so this polls up to 50 times for the latest
        // dialog to be an AlertDialog.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(100);
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button must dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    // Rules: launch extras: an unknown open_character_id is ignored, a known one opens its page; open_daily_check_in returns home and refreshes the check-in.
    @Test
    public void launchExtras() throws Exception {
        TestSession.registered(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("open_character_id", "nobody")).setup();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        MainActivity activity = controller.get();
        // Opening settings first leaves a back stack entry, which the new intent must clear, as
        // the zero count below checks.
        click(activity, R.id.nav_settings);
        // pause, newIntent and resume deliver the intent to the running activity the way the
        // platform does, so no new instance is built.
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("open_character_id", "female_01")
                .putExtra("open_daily_check_in", true)).resume();
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("female_01", detail.getStringExtra("character_id"));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        HomeFragment home = (HomeFragment) current(activity);
        // The check-in dot may be updated by background work, so this polls up to 50 times,
        // sleeping and idling, before asserting that it is visible.
        for (int i = 0; i < 50 && home.binding.homeCheckInDot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.VISIBLE, home.binding.homeCheckInDot.getVisibility());
    }
}
