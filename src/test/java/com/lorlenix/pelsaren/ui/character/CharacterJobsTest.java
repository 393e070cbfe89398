/*
 * Robolectric tests that drive the character, affection and check-in screens of MainActivity end
 * to end against TestBackend. Each test starts the activity through start(), taps real views, and
 * runs the main looper with idle() or polling loops so that posted UI work and back-end replies
 * land before the asserts. The find() tree walk and current() fragment lookup are shared by every
 * test. Tests that need a signed-in user call TestSession.registered before the step that must see
 * the session.
 */
package com.lorlenix.pelsaren.ui.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.affection.AffectionFragment;
import com.lorlenix.pelsaren.ui.affection.BehaviorPreviewFullscreenDialog;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pelsaren.AffectionConfig2;
import app.pelsaren.BehaviorVideoCache;
import app.pelsaren.CharacterCardView;
import app.pelsaren.CharacterIds;
import app.pelsaren.IconLabelButton;
import app.pelsaren.RelationshipStages;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CharacterJobsTest {
    /**
     * The Robolectric application whose shared preferences and started-activity queue the tests
     * read and seed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backEnd() throws Exception {
        // The back end is started once per class, before any activity makes requests to it.
        TestBackend.start();
    }

    @Before
    public void consent() {
        // Without this stored policy version the app could show a consent step first, so it is
        // written before each test starts MainActivity.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
    }

    /**
     * Advancing the paused main looper's clock by 2 s also runs delayed posts due within that
     * window, not only tasks due now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first, pre-order walk that includes the root itself, so list index 0 is the first
     * matching view in layout order.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static Fragment current(MainActivity activity) {
        // Whatever fragment currently fills the main container, the drawer pages and the affection
        // page included.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    // Job: the character list (drawer) and a character's detail page with its unlock button.
    @Test
    public void characterListAndDetail() {
        MainActivity activity = start();
        activity.findViewById(R.id.nav_characters).performClick();
        idle();
        CharacterListFragment list = (CharacterListFragment) current(activity);
        List<CharacterCardView> cards = find(list.listContainer, CharacterCardView.class);
        // The list is expected to hold exactly three character cards; index 1 is used below as a
        // character that can be unlocked.
        assertEquals(3, cards.size());
        cards.get(1).actionButton.performClick();
        idle();
        // Tapping the card's action button opens the unlock sheet as a child of the list fragment,
        // not as an activity.
        assertTrue(list.getChildFragmentManager().findFragmentByTag("CharacterUnlockBottomSheet") instanceof CharacterUnlockBottomSheet);
        cards.get(1).performClick();
        idle();
        // Tapping the card body starts the detail activity instead; Robolectric only records the
        // intent, so the test builds the activity from it.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = cards.get(1).profile.id;
        assertEquals(id, detail.getStringExtra("character_id"));
        CharacterDetailActivity page = Robolectric.buildActivity(CharacterDetailActivity.class, detail).setup().get();
        idle();
        assertTrue(page.binding.toolbarTitle.getText().toString().contains(cards.get(1).profile.name));
        CharacterDetailFragment fragment = (CharacterDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The first IconLabelButton in the footer is the unlock entry; the sheet it opens uses a
        // different tag than the list's sheet.
        find(fragment.footerLayout, IconLabelButton.class).get(0).performClick();
        idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("character_unlock") instanceof CharacterUnlockBottomSheet);
        // An id that matches no character makes the detail activity finish right after setup.
        assertTrue(Robolectric.buildActivity(CharacterDetailActivity.class, new Intent(app, CharacterDetailActivity.class).putExtra("character_id", "nobody")).setup().get().isFinishing());
    }

    // Job: the current character's detail page (a card of the character list) plays its voice preview clip; the button reads 试听 again after it.
    @Test
    public void detailPagePlaysPreview() {
        // Every MediaPlayer source reports a 600 ms duration with no preparation delay, so
        // playback starts at once and ends within the next 2 s idle.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600, 0));
        MainActivity activity = start();
        activity.findViewById(R.id.nav_characters).performClick();
        idle();
        CharacterListFragment list = (CharacterListFragment) current(activity);
        CharacterCardView current = find(list.listContainer, CharacterCardView.class).get(0);
        assertEquals("xiaonuan", current.profile.id);
        current.performClick();
        idle();
        CharacterDetailActivity page = Robolectric.buildActivity(CharacterDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        CharacterDetailFragment fragment = (CharacterDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragment.listenButton.performClick();
        // Running only tasks that are already due leaves the clock where it is, so the 600 ms clip
        // is still playing at the next asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((app.pelsaren.CharacterPreviewState) fragment.pendingAction.previewState).playing);
        assertTrue(fragment.dataSource.preparedPlayer.isPlaying());
        idle();
        // After idle() moves the clock 2 s past the clip's end, the preview state is cleared and
        // the button's description returns to the listen string.
        assertEquals(null, fragment.pendingAction.previewState);
        assertEquals(app.getString(R.string.character_listen), String.valueOf(fragment.listenButton.getContentDescription()));
    }

    // Job: the character switcher sheet from the toolbar; a locked character opens its page.
    @Test
    public void switcherSheet() {
        MainActivity activity = start();
        activity.binding.toolbarCharacterEntry.performClick();
        idle();
        CharacterSwitcherBottomSheet sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CharacterSwitcherBottomSheet) sheet = (CharacterSwitcherBottomSheet) f;
        assertNotNull(sheet);
        View card = null;
        // The last clickable view whose content description contains a full-width comma is taken;
        // the test expects that view to be a locked character's card.
        for (View v : find(sheet.sheetContent, View.class)) if (v.hasOnClickListeners() && v.getContentDescription() != null && v.getContentDescription().toString().contains("，")) card = v;
        card.performClick();
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the detail page also dismisses the switcher sheet.
        assertFalse(sheet.isAdded());
    }

    private CharacterUnlockBottomSheet openUnlockSheet(CharacterListFragment list) {
        Fragment old = list.getChildFragmentManager().findFragmentByTag("CharacterUnlockBottomSheet");
        // Any sheet left by an earlier call is removed synchronously so the tag lookup below
        // returns the newly opened instance.
        if (old != null) list.getChildFragmentManager().beginTransaction().remove(old).commitNow();
        find(list.listContainer, CharacterCardView.class).get(1).actionButton.performClick();
        idle();
        return (CharacterUnlockBottomSheet) list.getChildFragmentManager().findFragmentByTag("CharacterUnlockBottomSheet");
    }

    private Intent choose(CharacterUnlockBottomSheet sheet, int row) {
        List<View> rows = new ArrayList<>();
        // The clickable ConstraintLayouts in layout order are the sheet's choices: row 0 is the
        // permanent unlock, row 1 the VIP option.
        for (View v : find(sheet.getView(), androidx.constraintlayout.widget.ConstraintLayout.class)) if (v.hasOnClickListeners()) rows.add(v);
        rows.get(row).performClick();
        idle();
        // The intent is consumed from the started-activity queue, so each call returns only the
        // activity started by its own tap.
        return shadowOf(app).getNextStartedActivity();
    }

    // Job: the unlock sheet: permanent unlock and VIP go to login without a session, to the order and membership screens with
    // one; signed in, the permanent unlock shows the character product's price.
    @Test
    public void unlockSheetChoices() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.nav_characters).performClick();
        idle();
        CharacterListFragment list = (CharacterListFragment) current(activity);
        // The product id the unlock flow should carry, looked up in CharacterIds.characterMap by
        // the second card's character id.
        String product = (String) CharacterIds.characterMap.get(find(list.listContainer, CharacterCardView.class).get(1).profile.id);
        Intent login = choose(openUnlockSheet(list), 0);
        assertEquals(com.lorlenix.pelsaren.ui.auth.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(product, login.getStringExtra("character_purchase_product_id"));
        assertTrue(choose(openUnlockSheet(list), 1).getBooleanExtra("open_membership_after_login", false));
        // The session is registered only after the two logged-out choices, so the same sheet is
        // checked in both states.
        TestSession.registered(app);
        CharacterUnlockBottomSheet priced = openUnlockSheet(list);
        // Up to 50 rounds of a 100 ms real sleep plus a looper idle (about 5 s) give the price
        // request time to return and rewrite the title.
        for (int i = 0; i < 50 && !priced.permanentTitleView.getText().toString().startsWith("永久解锁 "); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(priced.permanentTitleView.getText().toString(), priced.permanentTitleView.getText().toString().startsWith("永久解锁 "));
        Intent order = choose(priced, 0);
        assertEquals(com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(product, order.getStringExtra("product_id"));
        assertEquals(com.lorlenix.pelsaren.ui.membership.MembershipActivity.class.getName(), choose(openUnlockSheet(list), 1).getComponent().getClassName());
    }

    // Job: the affection page: an old-scale score is imported to the back end and its stage shown; the stage table.
    @Test
    public void affectionPageWithStages() throws Exception {
        TestSession.registered(app);
        // A score of 350 is seeded before the activity starts so the page finds it when it loads;
        // the test expects it to be shown as 100 after import.
        app.getSharedPreferences("affection_store_production", 0).edit().putInt("score", 350).commit();
        MainActivity activity = start();
        activity.showNavFragment(app.getString(R.string.nav_affection), AffectionFragment::new);
        idle();
        AffectionFragment page = (AffectionFragment) current(activity);
        assertEquals(app.getString(R.string.nav_affection), activity.binding.toolbarTitle.getText().toString());
        // Polls up to about 5 s for the legacy_import_sent flag, which shows the import request
        // has completed.
        for (int i = 0; i < 50 && !app.getSharedPreferences("affection_store_production", 0).getBoolean("legacy_import_sent", false); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        assertEquals(app.getString(R.string.affection_stage_label, "知己"), page.binding.tvAffectionStage.getText().toString());
        assertEquals(app.getString(R.string.home_affection_badge, 100), page.binding.tvAffectionScore.getText().toString());
        // Pins the stage table at three sample scores: -5 maps to the first stage, 20 to 相识 and
        // 150 to 知己.
        assertEquals("初见", RelationshipStages.getStageForScore(app, -5).name);
        assertEquals("知己", RelationshipStages.getStageForScore(app, 150).name);
        assertEquals("相识", RelationshipStages.getStageForScore(app, 20).name);
        // Back from the affection page returns to the home fragment rather than closing the
        // activity.
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    // Job: the behaviour gallery of the affection page and a clip's full-screen preview. Nothing in the tree loads the
    // behaviour config, so the test hands it to the app's own parser (AffectionConfig2.load) and marks one clip downloaded.
    @Test
    public void behaviourGalleryAndPreview() throws Exception {
        // Two gallery behaviours go through the app's parser: greet with minAffection 0 and cheer
        // with minAffection 90.
        AffectionConfig2.load(new org.json.JSONObject("{\"affection\":{\"sources\":{}},\"mappings\":{},\"behaviors\":["
                + "{\"id\":\"greet\",\"category\":\"idle\",\"minAffection\":0,\"assets\":[\"greet\"],\"showInGallery\":true,\"displayLabel\":\"打招呼\"},"
                + "{\"id\":\"cheer\",\"category\":\"mood\",\"minAffection\":90,\"assets\":[\"cheer\"],\"showInGallery\":true,\"displayLabel\":\"欢呼\"}]}"));
        try {
            // A 4-byte file at greet's cache path together with the downloaded_keys entry makes
            // only greet count as a local clip.
            java.nio.file.Files.write(BehaviorVideoCache.getCacheFile(app, "greet").toPath(), new byte[]{0, 0, 0, 24});
            app.getSharedPreferences("affection_store_production", 0).edit().putString("downloaded_keys", "[\"greet\"]").commit();
            MainActivity activity = start();
            activity.showNavFragment(app.getString(R.string.nav_affection), AffectionFragment::new);
            idle();
            AffectionFragment page = (AffectionFragment) current(activity);
            androidx.recyclerview.widget.RecyclerView gallery = page.binding.rvBehaviorGallery;
            assertEquals(2, gallery.getAdapter().getItemCount());
            // The next-unlock text names cheer, the behaviour whose minAffection is 90.
            assertTrue(page.binding.tvAffectionNext.getText().toString().contains("欢呼"));
            // Tapping the cheer item opens no preview dialog; only the greet item at position 0
            // does.
            gallery.getChildAt(1).performClick();
            idle();
            assertEquals(null, page.getChildFragmentManager().findFragmentByTag("BehaviorPreviewFullscreen"));
            gallery.getChildAt(0).performClick();
            idle();
            BehaviorPreviewFullscreenDialog preview = (BehaviorPreviewFullscreenDialog) page.getChildFragmentManager().findFragmentByTag("BehaviorPreviewFullscreen");
            assertEquals("打招呼", preview.binding.tvTitle.getText().toString());
            preview.binding.btnClose.performClick();
            idle();
            assertFalse(preview.isAdded());
        } finally {
            // AffectionConfig2.behaviors is static, so it is emptied even when an assertion fails,
            // keeping the two behaviours out of later tests.
            AffectionConfig2.behaviors = java.util.Collections.emptyList();
        }
    }

    /**
     * Each of the up to 50 rounds sleeps 100 ms in real time and advances the looper by 100 ms,
     * and the final assert fails if the view never became visible.
     */
    private static void waitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 50 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    // Job: the daily check-in of the home page: the open day's dot, the reward receipt with the calendar, then no second gain that day.
    @Test
    public void checkInCalendar() throws Exception {
        TestSession.registered(app);
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) current(activity);
        // The dot appears once the back end reports that today's check-in is still open.
        waitVisible(home.binding.homeCheckInDot);
        home.binding.homeCheckIn.performClick();
        waitVisible(home.binding.checkInReceipt);
        TextView rewards = home.binding.checkInRewards;
        assertTrue(rewards.getText().toString(), rewards.getText().toString().contains("好感度 +"));
        // A successful check-in hides the dot immediately.
        assertEquals(View.GONE, home.binding.homeCheckInDot.getVisibility());
        app.pelsaren.CalendarState calendar = home.checkInCache.result.calendar;
        // A 7-day calendar with today as day 1 and one bean reward per day.
        assertEquals(7, calendar.days);
        assertEquals(1, calendar.today);
        assertEquals(7, calendar.beanRewards.size());
        // Four seconds of looper time is enough for the receipt to hide itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, home.binding.checkInReceipt.getVisibility());
        home.binding.homeCheckIn.performClick();
        waitVisible(home.binding.checkInReceipt);
        // A second check-in on the same day still shows the receipt but without an affection gain
        // line.
        assertFalse(rewards.getText().toString(), rewards.getText().toString().contains("好感度 +"));
    }
}
