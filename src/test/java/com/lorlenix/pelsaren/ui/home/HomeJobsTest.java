/*
 * Robolectric tests that drive the home page and the pages it opens against a test back end,
 * mostly by clicking real views and checking the next started activity, the fragment in the main
 * container, or sheets and dialogs found by tag. Each test starts MainActivity (or another
 * activity) after it sets up a session with TestSession, or without one for guest paths. Tests
 * then pump the main looper with idle() or waitFor() so that posted UI work and replies from
 * background threads are applied before they assert. The static helpers (start, current, texts,
 * waitFor, find) are shared by the tests. TestBackend is started once for the class, and the
 * consent preference is written again before every test.
 */
package com.lorlenix.pelsaren.ui.home;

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

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.radio.RadioActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment;
import com.lorlenix.pelsaren.ui.interactions.InteractionGameBottomSheet;
import com.lorlenix.pelsaren.ui.minigames.MiniGameCatalogFragment;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;
import com.lorlenix.pelsaren.ui.referral.ReferralActivity;
import com.lorlenix.pelsaren.ui.referral.ReferralExperiencesActivity;

import java.time.Duration;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.BubbleViews;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.OverlayController;
import app.pelsaren.RelationshipStages;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The Robolectric application holds the SharedPreferences and the started-activity and
     * started-service queues that the tests inspect through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backEnd() throws Exception {
        // Runs once for the whole class, before any test, so every test below talks to the same
        // running back end.
        TestBackend.start();
    }

    @Before
    public void consent() {
        // commit() writes synchronously, so the policy version is stored before any activity built
        // in the test reads these preferences.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
    }

    static void idle() {
        // Advances the paused main looper's clock by two seconds and runs every task that falls
        // due in that time, including delayed posts up to two seconds out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets the home fragment's first posted work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static Fragment current(MainActivity activity) {
        // The fragment in R.id.fragmentContainer is the page MainActivity is showing, so tests use
        // it to see which page a click navigated to.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Returns the intent of the next activity started after the click and removes it from the
     * shadow's queue, or null when the click started no activity (for example when a login sheet
     * was shown instead).
     */
    private Intent click(View view) {
        view.performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Finds the sheet by its tag in the home fragment's child manager and removes it with
     * commitNow, so the next check in the same test starts with no sheet present; it returns false
     * when no sheet with that tag was shown.
     */
    private static boolean loginSheet(HomeFragment home) {
        Fragment sheet = home.getChildFragmentManager().findFragmentByTag("LoginBottomSheet");
        if (sheet != null) home.getChildFragmentManager().beginTransaction().remove(sheet).commitNow();
        return sheet instanceof LoginBottomSheet;
    }

    /**
     * Clicks a card, requires the container to hold exactly the given fragment class (getClass
     * equality, not a subclass), then presses back and requires the home fragment to be shown
     * again, so the next card can be tried from home.
     */
    private static void page(MainActivity activity, View card, Class<?> page) {
        card.performClick();
        idle();
        assertEquals(page, current(activity).getClass());
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    // Job: the home page's cards without a session: open pages and screens, or the login sheet where a session is needed;
    // no unread dot.
    @Test
    public void homeCardsWithoutSession() {
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // Tab 0's content holds the cards used below; selecting it makes sure they are in the
        // current tab.
        home.binding.playTabs.getTabAt(0).select();
        assertEquals(View.GONE, home.binding.lifeFeedUnreadDot.getVisibility());
        assertEquals(ChatActivity.class.getName(), click(home.binding.btnTextChat).getComponent().getClassName());
        assertEquals(RadioActivity.class.getName(), click(home.binding.rowRadio).getComponent().getClassName());
        Intent store = click(home.binding.homeWardrobe);
        assertEquals(WardrobeActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getBooleanExtra("wardrobe_open_store", false));
        // Without a session this card starts no activity, so click returns null and the login
        // sheet is expected instead.
        assertNull(click(home.binding.btnAdventure));
        assertTrue(loginSheet(home));
        assertNull(click(home.binding.rowLifeFeed));
        assertTrue(loginSheet(home));
        // The returned intent is not checked here; only the login sheet that opens matters.
        click(home.binding.vitalityBadge);
        assertTrue(loginSheet(home));
        click(home.binding.homeCheckIn);
        assertTrue(loginSheet(home));
        page(activity, home.binding.cardFeaturedInteraction, InteractionGamesFragment.class);
        page(activity, home.binding.tvRecentGamesSeeAll, HotMobileGamesFragment.class);
        // The visibility is recorded before the header tap so the assert can accept a toggle
        // either way, from shown to hidden or the other way round.
        int details = home.binding.groupCapabilityDetails.getVisibility();
        home.binding.rowCapabilityHeader.performClick();
        assertTrue(details != home.binding.groupCapabilityDetails.getVisibility());
    }

    // Job: the home page's cards with a registered session: adventure, life feed, vitality sheet, affection summary;
    // with no games played the recent row's empty label shows.
    @Test
    public void homeCardsWithSession() throws Exception {
        TestSession.registered(app);
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // Blocks until the fragment's recentGames list has content, which means home's load from
        // the back end has arrived before the tabs are redrawn.
        waitFor(() -> !home.recentGames.isEmpty());
        // Switching to tab 1 and back to tab 0 makes tab 0 a fresh selection, so its content is
        // built after the data above has loaded.
        home.binding.playTabs.getTabAt(1).select();
        home.binding.playTabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, home.binding.tvRecentGamesEmpty.getVisibility());
        assertEquals(AdventureActivity.class.getName(), click(home.binding.btnAdventure).getComponent().getClassName());
        assertEquals(LifeFeedActivity.class.getName(), click(home.binding.rowLifeFeed).getComponent().getClassName());
        click(home.binding.vitalityBadge);
        assertTrue(home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VitalityBottomSheet));
        click(home.binding.affectionBadge);
        // The toast uses a custom view, so its text is read from R.id.toastMessage inside that
        // view rather than from the toast's own text.
        String toast = ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
        // The summary template is formatted with an empty argument, trimmed, and only its first
        // two characters are compared, so the check holds whatever score the account has.
        assertTrue(toast, toast.startsWith(app.getString(R.string.home_affection_summary, "").trim().substring(0, 2)));
    }

    // Job: the referral page opens from the pending home action after login and shows the invite code; the experiences page too.
    @Test
    public void referralPages() throws Exception {
        Intent closed = new Intent(app, ReferralActivity.class);
        // With no session yet, the referral page finishes during setup instead of staying open.
        assertTrue(Robolectric.buildActivity(ReferralActivity.class, closed).setup().get().isFinishing());
        TestSession.registered(app);
        // The pending action carries the current time as set_at_ms, so home finds it freshly set
        // when MainActivity starts right after.
        app.getSharedPreferences("pelsaren_pending_home_action", 0).edit().putString("action", "OPEN_REFERRALS").putLong("set_at_ms", System.currentTimeMillis()).commit();
        start();
        // start() already idled, so the referral launch that home performs for the pending action
        // is waiting in the started-activity queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), intent.getComponent().getClassName());
        ReferralActivity page = Robolectric.buildActivity(ReferralActivity.class, intent).setup().get();
        // Polls up to 50 times, 100 ms of real sleep each (about five seconds), letting the info
        // request finish on its thread before the looper is idled.
        for (int i = 0; i < 50 && page.getReferralInfo() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(page.getReferralInfo().code);
        // The code must appear in the text of some TextView in the page's window, not only in the
        // loaded info.
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getReferralInfo().code));
        ReferralExperiencesActivity experiences = Robolectric.buildActivity(ReferralExperiencesActivity.class).setup().get();
        assertEquals("邀请体验", experiences.getTitle().toString());
    }

    /**
     * Depth-first walk: each TextView (which includes buttons and edit texts) adds its text and a
     * newline, then children are visited in order, so nested labels all end up in one searchable
     * string.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    // Job: a secondary page (vitality detail from the drawer card): its shared toolbar and back button.
    @Test
    public void secondaryPageToolbar() throws Exception {
        TestSession.registered(app);
        VitalityDetailActivity page = Robolectric.buildActivity(VitalityDetailActivity.class).setup().get();
        idle();
        // The page title is looked for anywhere in the window's text, which includes the shared
        // toolbar.
        assertTrue(texts(page.getWindow().getDecorView()).contains("活力详情"));
        androidx.appcompat.widget.Toolbar toolbar = page.findViewById(R.id.toolbar);
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        // The toolbar's navigation button has the toolbar's navigation content description, so
        // searching by that description finds the back button; get(0) throws if none matched.
        toolbar.findViewsWithText(back, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    // Job: an adventure opening spends 10 vitality; back on home, the app's refresh (GET /api/vitality) redraws the badge.
    @Test
    public void vitalityBadgeFollowsRefresh() throws Exception {
        TestSession.registered(app);
        // The controller is kept so the test can pause and resume MainActivity later, which makes
        // home refresh.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) current(main.get());
        // The badge must first show the starting balance, so the later 90 can only come from the
        // spend (100 minus 10).
        waitFor(() -> "100".contentEquals(home.binding.tvHomeVitality.getText()));
        // The intent that the adventure button starts is used to build the adventure activity, so
        // the adventure begins as home launched it.
        AdventureActivity adventure = Robolectric.buildActivity(AdventureActivity.class, click(home.binding.btnAdventure)).setup().get();
        com.lorlenix.pelsaren.radio.RadioAdventureJobsTest.startFirstStory(adventure);
        // Pausing and resuming MainActivity makes home refresh its vitality.
        main.pause().resume();
        // Waits until the stored account snapshot shows the refreshed balance, then idles so that
        // the badge is redrawn from it.
        waitFor(() -> "90".equals(ActivityUtilsKt.loadAccountSnapshot(app).balanceText()));
        idle();
        assertEquals("90", home.binding.tvHomeVitality.getText().toString());
    }

    // Job: the game-companion sheet of the home page and its mode popup.
    @Test
    public void gameCompanionSheetAndModePopup() throws Exception {
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // The companion button shows a dialog held by the fragment rather than starting an
        // activity.
        home.binding.homeGameCompanion.performClick();
        idle();
        assertTrue(home.gameCompanionDialog.isShowing());
        View trigger = home.gameCompanionDialog.findViewById(R.id.gameModeTrigger);
        // The mode trigger may not be shown until the sheet's content has loaded, so the test
        // waits before tapping it.
        waitFor(trigger::isShown);
        trigger.performClick();
        idle();
        // The popup is reached through the click listener that the shadow reports for the trigger,
        // since the popup window is not part of the dialog's view tree.
        android.widget.PopupWindow popup = ((app.pelsaren.CompanionModePopupClickListener) shadowOf(trigger).getOnClickListener()).popup;
        assertTrue(popup.isShowing());
        android.view.ViewGroup rows = (android.view.ViewGroup) popup.getContentView();
        // The last row of the popup's content is picked; choosing a row must close the popup.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        idle();
        assertFalse(popup.isShowing());
        String chosen = ((android.widget.TextView) home.gameCompanionDialog.findViewById(R.id.gameModeCurrent)).getText().toString();
        home.gameCompanionDialog.dismiss();
        idle();
        // After the dialog closes, the recent-games group must still be attached to a parent, and
        // the mode label read before closing must not be empty.
        assertTrue(home.binding.groupRecentGames.getParent() != null && !chosen.isEmpty());
    }

    /**
     * Checks once and, while false, runs up to 100 rounds of 100 ms real sleep plus 100 ms of
     * looper time (about ten seconds), so that background threads progress and their posted
     * results run; it fails the test if the condition never held.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    // Job: the interaction games page lists the games; a two-mode game opens its sheet; text mode opens the chat with the opening line.
    @Test
    public void interactionGamesAndSheet() throws Exception {
        TestSession.registered(app);
        MainActivity activity = start();
        ((HomeFragment) current(activity)).binding.tvFeaturedInteractionSeeAll.performClick();
        idle();
        // The "see all" link on the featured interaction card replaced home in the main container
        // with the games page.
        InteractionGamesFragment games = (InteractionGamesFragment) current(activity);
        // Rows appear only after the game list has loaded, so the test waits for the first child
        // before tapping it.
        waitFor(() -> games.binding.interactionGamesList.getChildCount() > 0);
        games.binding.interactionGamesList.getChildAt(0).performClick();
        idle();
        // The sheet is looked up by tag in the games page's child manager; the first game is
        // expected to offer both modes, so the voice button must be visible.
        InteractionGameBottomSheet sheet = (InteractionGameBottomSheet) games.getChildFragmentManager().findFragmentByTag("InteractionGameBottomSheet");
        assertEquals(View.VISIBLE, sheet.binding.btnPlayVoice.getVisibility());
        sheet.binding.btnPlayText.performClick();
        // A one-element array lets the lambda store the intent it dequeues, because
        // getNextStartedActivity removes the intent from the queue and it can't be read again.
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertNotNull(chat[0].getStringExtra("game_opening_message"));
    }

    // Job: the mini-game catalog (home's mini tab) and a mini game opened in its web view, then left with back.
    @Test
    public void miniGameCatalogAndGame() throws Exception {
        TestSession.registered(app);
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // On tab 1 the same "see all" link opens the mini-game catalog, while on tab 0 it opens
        // the hot-games page checked in homeCardsWithoutSession.
        home.binding.playTabs.getTabAt(1).select();
        home.binding.tvRecentGamesSeeAll.performClick();
        idle();
        MiniGameCatalogFragment catalog = (MiniGameCatalogFragment) current(activity);
        // The catalog's grid is found by its view tag; its cells appear only after the catalog
        // loads.
        android.view.ViewGroup grid = catalog.getView().findViewWithTag("games");
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        idle();
        MiniGameFragment game = (MiniGameFragment) current(activity);
        // The first game's page URL must be the one that the shadow web view loaded last.
        assertEquals("https://mini-game.local/gomoku/1/index.html", shadowOf(game.getCurrentWebView()).getLastLoadedUrl());
        activity.onBackPressed();
        // Back returns to the catalog, possibly after posted work, so the test waits for it.
        waitFor(() -> current(activity) instanceof MiniGameCatalogFragment);
    }

    // wardrobe announcement: the back end's first announcement, the membership, is shown over the home page of a signed-in
    // user without the membership (the promo loop's session check passed and its redeem answered not held)
    @Test
    public void wardrobeAnnouncementShown() throws Exception {
        TestSession.registered(app);
        HomeFragment home = (HomeFragment) current(start());
        // Polls up to 100 times, 200 ms of looper time plus 50 ms of real sleep each, until the
        // promo manager has built its dialog.
        for (int i = 0; i < 100 && home.promoManager.promoDialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        android.app.Dialog dialog = home.promoManager.promoDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The announcement card is the first child of the dialog's content frame; its content
        // description is the text compared.
        View card = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("月度会员，会员，看看会员权益", String.valueOf(card.getContentDescription()));
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) ((android.view.ViewGroup) card).getChildAt(0)).getDrawable();
        // The card's picture must still hold a bitmap that has not been recycled.
        assertFalse(((android.graphics.drawable.BitmapDrawable) picture).getBitmap().isRecycled());
        // Tapping the card opens the membership page, and the announcement dialog must close with
        // it.
        assertEquals(com.lorlenix.pelsaren.ui.membership.MembershipActivity.class.getName(), click(card).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    // Job: at 0 vitality the companion button shows the vitality-exhausted sheet; its 补充活力 opens the vitality store.
    @Test
    public void companionAtZeroVitalityShowsExhaustedSheet() throws Exception {
        TestSession.registered(app);
        // A single user message of 2000 characters is sent through the chat repository before home
        // opens, so home reads the balance left after this send.
        new app.pelsaren.ChatRepository(app).sendChat("b", null, java.util.Collections.singletonList(new app.pelsaren.ChatMessage(1L, "c", "user",
                "text", "长".repeat(2000), null, "b", "sent", 0L, null, false, null)), false);
        // Overlay drawing and the audio and notification permissions are granted first, so that
        // the toggle's outcome here comes from the balance rather than from a missing permission.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        HomeFragment home = (HomeFragment) current(start());
        home.binding.btnCompanionToggle.performClick();
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("VitalityExhaustedBottomSheet") != null);
        VitalityExhaustedBottomSheet sheet = (VitalityExhaustedBottomSheet) home.getChildFragmentManager().findFragmentByTag("VitalityExhaustedBottomSheet");
        // The 补充活力 button is found by its text inside the sheet's dialog window, because the
        // sheet's views live in a separate window.
        find(sheet.getDialog().getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "补充活力".contentEquals(((android.widget.TextView) v).getText())).performClick();
        idle();
        // The store is opened with the vitality-store extra set, not the wardrobe store extra used
        // by the home wardrobe card.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("wardrobe_vitality_store", false));
    }

    // Job: the home page's character switch opens the switcher sheet with the three characters; its dot goes once opened.
    @Test
    public void characterSwitchOpensSwitcher() {
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // Without a session the home page first shows the default character's name, and the switch
        // dot starts out visible.
        assertEquals("小暖", home.binding.homeName.getText().toString());
        assertEquals(View.VISIBLE, home.binding.homeCharacterSwitchDot.getVisibility());
        home.binding.homeCharacterSwitch.performClick();
        idle();
        // The switcher sheet is added to the activity's fragment manager, not to home's child
        // manager; get() throws if none was added.
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CharacterSwitcherBottomSheet).findFirst().get();
        String shown = texts(((CharacterSwitcherBottomSheet) sheet).sheetContent);
        assertTrue(shown, shown.contains("小暖") && shown.contains("曼曼") && shown.contains("顾川"));
        assertEquals(View.GONE, home.binding.homeCharacterSwitchDot.getVisibility());
    }

    // Job: the affection badge shows the score, its toast the score with the stage that score reaches (not a stored name).
    @Test
    public void affectionBadgeAndStage() throws Exception {
        TestSession.registered(app);
        // Both the score and a stored stage name are seeded; the assert below only accepts the
        // stage computed from the score.
        app.getSharedPreferences("affection_store_production", 0).edit().putInt("score", 85).putString("stage_name", "相识").commit();
        HomeFragment home = (HomeFragment) current(start());
        // The score is read back through BubbleViews instead of assuming 85, so the expected texts
        // use the value the app itself sees.
        int score = BubbleViews.getAffectionScore(app);
        assertEquals(app.getString(R.string.home_affection_badge, score), home.binding.tvHomeAffection.getText().toString());
        click(home.binding.affectionBadge);
        String toast = ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
        // The expected stage comes from RelationshipStages for that score, so the stored
        // stage_name must not appear in the toast unless it is the computed one.
        String stage = RelationshipStages.getStageForScore(app, score).name;
        assertEquals(app.getString(R.string.home_affection_summary, app.getString(R.string.home_affection_with_stage, score, stage)), toast);
    }

    // Job: the life-feed row's unread dot shows the stand-in's unread posts for the signed-in user.
    @Test
    public void lifeFeedUnreadDot() throws Exception {
        TestSession.registered(app);
        HomeFragment home = (HomeFragment) current(start());
        // With a registered session the dot must become visible within waitFor's time limit;
        // nothing else is asserted.
        waitFor(() -> home.binding.lifeFeedUnreadDot.getVisibility() == View.VISIBLE);
    }

    // Job: the hot tab lists the installed catalog game; a game launched from the app shows in the recent row, and a guest's tap there gets the login sheet.
    @Test
    public void hotAndRecentGames() throws Exception {
        // A launcher activity is registered for a catalog package in the shadow package manager,
        // so the app sees that game as installed.
        String pkg = "com.tencent.tmgp.sgame";
        android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        HomeFragment home = (HomeFragment) current(controller.get());
        home.binding.playTabs.getTabAt(0).select();
        assertTrue(texts(home.binding.playContent).contains("王者荣耀"));
        // No game has been launched yet, so the recent row starts empty.
        assertEquals(0, home.binding.recentGamesRow.getChildCount());
        // Launching through MainActivity records the game as recently played; the pause and resume
        // afterwards make home rebuild its rows.
        controller.get().launchGame("wzry", pkg);
        controller.pause().resume();
        idle();
        assertTrue(texts(home.binding.recentGamesRow).contains("王者荣耀"));
        // This test has no session, so tapping the recent game brings up the login sheet.
        home.binding.recentGamesRow.getChildAt(0).performClick();
        idle();
        assertTrue(loginSheet(home));
        // The activity is taken through pause, stop and destroy at the end.
        controller.pause().stop().destroy();
    }

    // Job: with the companion started from the home page (its overlay shown), the companion button opens the call screen, handed the page's picture.
    @Test
    public void voiceCallOpensCallScreen() throws Exception {
        TestSession.registered(app);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        HomeFragment home = (HomeFragment) current(main.get());
        home.binding.btnCompanionToggle.performClick();
        // The first toggle tap asks for the overlay service to start; the test waits until that
        // start request is queued.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        org.robolectric.android.controller.ServiceController<com.lorlenix.pelsaren.overlay.CompanionOverlayService> overlay =
                Robolectric.buildService(com.lorlenix.pelsaren.overlay.CompanionOverlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            idle();
            // The overlay's shown state is a static flag on OverlayController, read directly.
            assertTrue(OverlayController.overlayVisible);
            // Earlier starts are cleared so that the next started activity can only be the one
            // opened by the second tap.
            shadowOf(app).clearNextStartedActivities();
            home.binding.btnCompanionToggle.performClick();
            idle();
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(com.lorlenix.pelsaren.ui.call.VoiceCallActivity.class.getName(), call.getComponent().getClassName());
            assertTrue(call.getBooleanExtra("call_immersive_home", false));
            // The call screen built from that intent must hold the immersive picture handed over
            // from home.
            assertNotNull(Robolectric.buildActivity(com.lorlenix.pelsaren.ui.call.VoiceCallActivity.class, call).setup().get().getImmersiveBitmap());
        } finally {
            // Runs even when an assert fails: the stop intent (start id 2) and destroy end the
            // overlay service, and the main activity is torn down.
            overlay.withIntent(new Intent("com.lorlenix.pelsaren.overlay.STOP")).startCommand(0, 2).destroy();
            main.pause().stop().destroy();
        }
    }

    /**
     * Pre-order depth-first search: the root is tested before its children, the first match wins,
     * and null comes back when nothing matches.
     */
    private static View find(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static ReferralActivity referralPage() throws Exception {
        // Built with an explicit intent for the current session, then held until the referral info
        // has loaded.
        ReferralActivity page = Robolectric.buildActivity(ReferralActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReferralActivity.class)).setup().get();
        waitFor(() -> page.getReferralInfo() != null);
        return page;
    }

    private static void bindCode(ReferralActivity page, String code) throws Exception {
        View root = page.getWindow().getDecorView();
        ((android.widget.EditText) find(root, v -> v instanceof android.widget.EditText)).setText(code);
        find(root, v -> v instanceof android.widget.TextView && "绑定".contentEquals(((android.widget.TextView) v).getText())).performClick();
        // Returns once the page reports it is no longer loading, so callers see the result of the
        // bind.
        waitFor(() -> !page.getLoading());
    }

    // Job: the referral page binds a friend's invite code: a malformed code is refused, a second account's code binds.
    @Test
    public void referralBindsFriendsCode() throws Exception {
        TestSession.registered(app);
        // The first registered account's code is kept; the second registration below replaces the
        // session with a new account that can bind it.
        String friendsCode = referralPage().getReferralInfo().code;
        TestSession.registered(app);
        ReferralActivity page = referralPage();
        // Three characters is not a full code, so the page refuses the bind and shows its
        // eight-character error instead.
        bindCode(page, "abc");
        assertEquals("请填写8位邀请码", page.getErrorMessage());
        bindCode(page, friendsCode);
        // Binding the other account's code moves the binding state to bound and sets a page
        // message.
        assertEquals("bound", page.getReferralInfo().bindingState);
        assertNotNull(page.getMessage());
    }

    // Job: invited friend B's unused reward card opens the store with that reward; starting it there for an outfit
    // is answered, and stops at the app's own check of the signed preparation.
    @Test
    public void referralRewardOpensStore() throws Exception {
        TestSession.registered(app);
        String friendsCode = referralPage().getReferralInfo().code;
        TestSession.registered(app);
        ReferralActivity page = referralPage();
        bindCode(page, friendsCode);
        // The 未使用 label marks the unused reward; its parent card is what the test taps.
        View state = find(page.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "未使用".contentEquals(((android.widget.TextView) v).getText()));
        Intent intent = click((View) state.getParent());
        // The store intent carries the id of the first reward in the loaded referral info.
        assertEquals(page.getReferralInfo().rewards.get(0).id, intent.getStringExtra("wardrobe_referral_reward"));
        WardrobeActivity store = Robolectric.buildActivity(WardrobeActivity.class, intent).setup().get();
        // A supplier is used so the 体验 button is searched again on each call, because it appears
        // only after the store loads.
        java.util.function.Supplier<View> trial = () -> find(store.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "体验".contentEquals(((android.widget.TextView) v).getText()));
        waitFor(() -> trial.get() != null);
        trial.get().performClick();
        waitFor(() -> store.statusMessage != null);
        // Starting the trial gets an answer from the back end and then stops with this status
        // message.
        assertEquals("Unknown content authorization key", store.statusMessage);
    }

    // Job: the referral page's title bar shows its title and the 邀请记录 item; a tap lists the friends who bound the
    // user's code, with the reward outcome (the invited friend's list is empty).
    @Test
    public void referralRecordsListInvitations() throws Exception {
        // The inviter's login result is kept so that its session can be restored after the invited
        // account binds.
        app.pelsaren.LoginResult inviter = TestSession.registered(app);
        String code = referralPage().getReferralInfo().code;
        TestSession.registered(app);
        ReferralActivity invited = referralPage();
        bindCode(invited, code);
        // The invited account bound someone else's code but invited no one, so its records list is
        // empty.
        assertTrue(records(invited).isEmpty());
        // Both save overloads are called: one stores the token, id, name and account type, the
        // other the access and refresh tokens with the expiry.
        PelsaRenCore.sessionStore.saveSession(app, inviter.token, inviter.userId, inviter.displayName, inviter.accountType);
        PelsaRenCore.sessionStore.saveSession(app, inviter.accessToken, inviter.refreshToken, inviter.userId, inviter.expiresAt);
        ReferralActivity page = referralPage();
        records(page);
        // The inviter's records list the invited friend, with the reward outcome text appended to
        // the entry.
        assertTrue(texts(page.getWindow().getDecorView()).contains(" · 双方资格已发放"));
    }

    // Job: when the signed-in account changes under an open referral page, the previous account's invitation records go.
    @Test
    public void referralRecordsGoOnAccountSwitch() throws Exception {
        app.pelsaren.LoginResult inviter = TestSession.registered(app);
        String code = referralPage().getReferralInfo().code;
        TestSession.registered(app);
        bindCode(referralPage(), code);
        PelsaRenCore.sessionStore.saveSession(app, inviter.token, inviter.userId, inviter.displayName, inviter.accountType);
        PelsaRenCore.sessionStore.saveSession(app, inviter.accessToken, inviter.refreshToken, inviter.userId, inviter.expiresAt);
        ReferralActivity page = referralPage();
        // The inviter's records must be loaded and non-empty before the account changes.
        assertFalse(records(page).isEmpty());
        // Registering a new account changes the signed-in session while the page stays open; the
        // page must drop its records and load info again.
        TestSession.registered(app);
        waitFor(() -> page.getRecords() == null && page.getReferralInfo() != null);
        // The previous account's record text must be gone from the window.
        assertFalse(texts(page.getWindow().getDecorView()).contains(" · 双方资格已发放"));
    }

    /** Taps the 邀请记录 item in the page's title bar (which shows the title) and waits for the list. */
    private static java.util.List<String> records(ReferralActivity page) throws Exception {
        View bar = page.findViewById(R.id.toolbar);
        // The toolbar must show the page title before the 邀请记录 item is tapped; the list is
        // returned once the page holds it.
        assertTrue(texts(bar).contains("邀请好友"));
        find(bar, v -> v instanceof android.widget.TextView && "邀请记录".contentEquals(((android.widget.TextView) v).getText())).performClick();
        waitFor(() -> page.getRecords() != null);
        return page.getRecords();
    }
}
