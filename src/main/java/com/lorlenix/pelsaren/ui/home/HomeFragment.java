/*
 * Drives the home page. onCreate registers the activity-result launchers and the back callback.
 * onViewCreated wires each row to a numbered HomeClickListener or HomeFragmentAction code, builds
 * the play tabs and attaches the companion call controller. onResume and onHiddenChanged call
 * refreshHomeState, which refreshes the header, character card, life-feed unread count, check-in,
 * seen mini games, featured interactions, outfit dots and game rows, mostly as coroutines on the
 * view lifecycle scope. UI methods check isViewReady first, so callbacks that arrive after
 * onDestroyView do nothing. Permission flows keep their progress in the pending flags, which
 * onResume and resumePendingOverlayCheck pick up again.
 */
package com.lorlenix.pelsaren.ui.home;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.tabs.TabLayout;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.databinding.ItemHomeMiniGameCardBinding;
import com.lorlenix.pelsaren.databinding.ItemHomePlayGameBinding;
import com.lorlenix.pelsaren.databinding.ItemHomeRecentGameBinding;
import com.lorlenix.pelsaren.radio.RadioActivity;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.pelsaren.AccountSnapshot;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.BaseFragment;
import app.pelsaren.ContentFragment;
import app.pelsaren.ReferenceAdapter;
import app.pelsaren.WardrobePromoManager;
import app.pelsaren.CallStateListener;
import app.pelsaren.CheckInPreview;
import app.pelsaren.CheckInState;
import app.pelsaren.ClickHandler2;
import app.pelsaren.CompanionCallController;
import app.pelsaren.FeaturedInteractionsLoaderKt;
import app.pelsaren.GameCatalog;
import app.pelsaren.Finishable;
import app.pelsaren.HomeCheckInTaskKt;
import app.pelsaren.HomeClickListener;
import app.pelsaren.HomeEntryCheck;
import app.pelsaren.HomeFragmentAction;
import app.pelsaren.HomeFragmentListener;
import app.pelsaren.HomeFragmentPrefsJob;
import app.pelsaren.HomeFragmentUpdateCoroutine;
import app.pelsaren.HomeHeroRefresh;
import app.pelsaren.HomeInsetsListener;
import app.pelsaren.HomeLayoutTask;
import app.pelsaren.HomeOnboardingAction;
import app.pelsaren.HomeRadioUpdateTaskKt;
import app.pelsaren.ImmersiveHandoff;
import app.pelsaren.IndexedHolder;
import app.pelsaren.VitalityManager;
import app.pelsaren.HomeSelectionHandler;
import app.pelsaren.InteractionController;
import app.pelsaren.InteractionGameCard;
import app.pelsaren.LayoutChangeListener;
import app.pelsaren.MiniGameCard;
import app.pelsaren.MiniGameSeenUpdaterKt;
import app.pelsaren.MultiClickListener;
import app.pelsaren.OutfitAliasRegistry;
import app.pelsaren.OverlayController;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.RecentGameItem;
import app.pelsaren.RecentGameStore;
import app.pelsaren.SpeechController;
import app.pelsaren.WardrobeVisuals;
import gm.ClientConfigurator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * MainActivity's root page: the character scene and hero card, check-in, vitality and affection
 * badges, the companion (voice call) toggle, text chat, adventure, radio, life feed, the
 * capability rows (overlay, usage access, screen capture), recent games and the play tabs (hot
 * mobile games / mini games). Click codes go through HomeClickListener (see JOBS.md section 1).
 */
public class HomeFragment extends ContentFragment {
    public static final String TAG = "HomeFragment";
    /** Tag of the play tab last selected ("hot" or "mini"); kept across page instances. */
    public static String lastSelectedTab = "hot";

    /**
     * Null before onCreateView and after onDestroyView; isViewReady checks it, so methods that
     * touch views return early while it is cleared.
     */
    public FragmentHomeBinding binding;
    /**
     * Main-thread handler; onDestroyView removes all its pending callbacks, so posted work such as
     * the call-start result never reaches a released view.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Runs when the check-in window resets. */
    public final Runnable tabRefreshRunnable = new HomeLayoutTask(this, 2);
    /** Redraws the vitality badge when VitalityManager stores a snapshot (IndexedHolder kind 1). */
    public final IndexedHolder vitalityListener = new IndexedHolder(1, this);

    /**
     * The four launchers are registered in onCreate, because registerForActivityResult must be
     * called before the fragment is started; each gets the HomeFragmentListener kind (0 to 3)
     * matching its screen.
     */
    public ActivityResultLauncher<Intent> usageAccessLauncher;
    public ActivityResultLauncher<Intent> overlayLauncher;
    public ActivityResultLauncher<Intent> radioLauncher;
    public ActivityResultLauncher<Intent> wardrobeLauncher;
    /**
     * Created disabled, so back presses pass through to the activity until the callback is
     * enabled.
     */
    public OnBackPressedCallback backCallback;
    /**
     * Built in onViewCreated on top of companionController, so game launches and the home toggle
     * share one call controller.
     */
    public InteractionController gameLauncher;
    /**
     * Set in onViewCreated and nulled in onDestroyView; startVoiceCall returns without starting a
     * call while it is null.
     */
    public CompanionCallController companionController;
    public SpeechController overlaySession;

    /** The pending screen-share action, run once the permissions it needs are granted. */
    public Finishable screenShareSession;
    /**
     * Together with voiceCallPending and awaitingOverlayResult, marks a permission flow in
     * progress; isBusy reports any of them, which blocks the daily check-in prompt through
     * canShowDailyCheckIn.
     */
    public boolean screenCapturePending;
    /**
     * Set by startVoiceCall when the overlay permission is missing; resumePendingOverlayCheck
     * clears it just before retrying the call.
     */
    public boolean voiceCallPending;
    /**
     * While set, onResume calls onOverlayPermissionResult, which clears it first, so each return
     * from settings is checked once.
     */
    public boolean awaitingOverlayResult;

    /** A permission prompt waiting for the page (see Y()). */
    public Runnable pendingPrompt;
    /**
     * Cleared by Y() when the pending prompt runs.
     */
    public boolean promptRequested;
    /**
     * Y() sets it and no method here clears it, so at most one pending prompt runs per fragment
     * instance.
     */
    public boolean promptHandled;

    /**
     * Dismissed and nulled in onDestroyView; while non-null, isBusy is true.
     */
    public Dialog activePanel;
    /**
     * Created and observing in onViewCreated, released and nulled in onDestroyView.
     */
    public WardrobePromoManager promoManager;
    /**
     * While open, the page counts as busy; onDestroyView dismisses it so the dialog does not
     * outlive the view.
     */
    public Dialog gameCompanionDialog;
    /**
     * Raw list of RecentGameItem objects from GameCatalog, loaded lazily by populatePlayGames and
     * reused while it is non-null.
     */
    public List lastGameList;
    /**
     * Replayed by refreshCheckIn while expiresAt is later than now; refreshHomeHeader shows the
     * check-in dot when its result is unclaimed.
     */
    public CheckInPreview checkInCache;
    /** Set once the low-vitality toast was shown for this page. */
    public boolean playTabsSelecting;
    /** The capability details are expanded. */
    public boolean firstRun;
    /**
     * Set by openWardrobe; from then on bindCharacterScene keeps the outfit dot hidden.
     */
    public boolean wardrobeOpened;
    /**
     * refreshHomeState sets it before launching loadFeaturedInteractions and skips that launch
     * while it is true, so a new load starts only after it is cleared again.
     */
    public boolean statsRefreshing;
    /** The featured interaction cards shown in the home deck (loadFeaturedInteractions). */
    public List<InteractionGameCard> recentGames = Collections.emptyList();
    /**
     * Cards of the mini tab; starts as an empty list, so populatePlayGames can iterate before
     * anything has loaded.
     */
    public List<MiniGameCard> allGames = Collections.emptyList();
    public String characterKey;
    /**
     * Incremented on every refreshHomeState; the captured value goes to markMiniGamesSeen, so each
     * job carries the number of the refresh that started it.
     */
    public int refreshGeneration;
    public String analyticsSource = "default";

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.625 gives 42 px, and 8 dp gives 21 px.
     */
    public static int scaleDp(int dp, float density) {
        return Math.round(dp * density);
    }

    /** A filled rectangle in the given colour with corners of radiusDp. */
    public static GradientDrawable createRoundedBackground(Context context, float density, int colorRes, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        // Radius is converted with scaleDp, for example 12 dp at density 3 becomes 36 px.
        drawable.setCornerRadius(scaleDp(radiusDp, density));
        return drawable;
    }

    /**
     * Forwards its arguments unchanged to createRoundedBackground.
     */
    public static GradientDrawable roundedBackground(Context context, float density, int colorRes, int radiusDp) {
        return createRoundedBackground(context, density, colorRes, radiusDp);
    }

    /** Default-argument form: mask bits 1, 2 and 4 reset the three flags to false. */
    public static void refreshCheckIn(HomeFragment fragment, boolean forceRefresh, boolean manualClick, boolean returnToCompanion, int mask) {
        // A set bit discards the passed value and uses false: mask 5 (bits 1 and 4) with true,
        // true, true refreshes with (false, true, false).
        fragment.refreshCheckIn((mask & 1) == 0 && forceRefresh, (mask & 2) == 0 && manualClick, (mask & 4) == 0 && returnToCompanion);
    }

    /**
     * Forwards to the masked refreshCheckIn with the same arguments.
     */
    public static void refreshCheckIn$default(HomeFragment fragment, boolean forceRefresh, boolean manualClick, boolean returnToCompanion, int mask) {
        refreshCheckIn(fragment, forceRefresh, manualClick, returnToCompanion, mask);
    }

    /** Default-argument form of reload(). */
    public static void reload(HomeFragment fragment, boolean forceReload, boolean refreshCheckIn, boolean refreshGames, int mask) {
        // Same masking as refreshCheckIn: mask 2 with all three flags true gives reload(true,
        // false, true).
        fragment.reload((mask & 1) == 0 && forceReload, (mask & 2) == 0 && refreshCheckIn, (mask & 4) == 0 && refreshGames);
    }

    public static void setLifeFeedUnread(FragmentHomeBinding binding, HomeFragment fragment, boolean unread) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the row.
        binding.lifeFeedUnreadDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /** The key under which the seen outfits of the signed-in user are stored. */
    public static String getOwnerKey(Context context) {
        // Keys seen-outfit state by user id, so each account reads its own string set in
        // home_outfit_seen (see refreshHomeState).
        return "outfit_seen_" + PelsaRenCore.userId(context);
    }

    /** A locked character was picked: the unlock sheet offers it (args "character", "name"). */
    public void showCharacterUnavailable(app.pelsaren.CharacterProfile character) {
        FragmentManager manager = getChildFragmentManager();
        // Returns when state is saved, because showing a dialog fragment after onSaveInstanceState
        // throws; also returns when the sheet is already shown, so a double tap opens only one.
        if (manager.isStateSaved() || manager.findFragmentByTag("CharacterUnlockBottomSheet") != null) return;
        com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet sheet = new com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet();
        Bundle args = new Bundle();
        args.putString("character", character.id);
        args.putString("name", character.name);
        sheet.setArguments(args);
        sheet.show(manager, "CharacterUnlockBottomSheet");
    }

    /** Ids of the outfits in the wardrobe catalog that OutfitAliasRegistry last refreshed. */
    public static Set<String> collectCheckedOutfits() {
        // Copies the ids into a new HashSet, so a caller can change the result without touching
        // the registry's own set.
        return new HashSet<>(OutfitAliasRegistry.checkedOutfitIds());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        usageAccessLauncher = registerForActivityResult(contract, new HomeFragmentListener(this, 0));
        overlayLauncher = registerForActivityResult(contract, new HomeFragmentListener(this, 1));
        radioLauncher = registerForActivityResult(contract, new HomeFragmentListener(this, 2));
        wardrobeLauncher = registerForActivityResult(contract, new HomeFragmentListener(this, 3));
        // MainActivity posts this result when it is opened to run the daily check-in.
        getParentFragmentManager().setFragmentResultListener("open_daily_check_in", this, new HomeFragmentListener(this, 4));
        // The anonymous callback runs HomeSelectionHandler kind 4 with false once it has been
        // enabled.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                new HomeSelectionHandler(HomeFragment.this, 4).invoke(Boolean.FALSE);
            }
        };
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentHomeBinding b = binding;
        float density = getResources().getDisplayMetrics().density;
        // The 16 dp and 8 dp insets paddings are converted once with the density read above.
        ViewCompat.setOnApplyWindowInsetsListener(b.getRoot(), (v, insets) ->
                new HomeInsetsListener(this, scaleDp(16, density), scaleDp(8, density), density).onApplyWindowInsets(v, insets));
        // The capture icon and its row share click code 0, just as the featured card and its
        // see-all link share code 5.
        b.ivScreenCapture.setOnClickListener(new HomeClickListener(this, 0));
        b.rowScreenCapture.setOnClickListener(new HomeClickListener(this, 0));
        b.btnAdventure.setOnClickListener(new HomeClickListener(this, 1));
        b.rowRadio.setOnClickListener(new HomeClickListener(this, 2));
        b.btnRadioRowPlay.setOnClickListener(new HomeClickListener(this, 3));
        b.rowLifeFeed.setOnClickListener(new HomeClickListener(this, 4));
        b.cardFeaturedInteraction.setOnClickListener(new HomeClickListener(this, 5));
        b.tvFeaturedInteractionSeeAll.setOnClickListener(new HomeClickListener(this, 5));
        b.tvRecentGamesSeeAll.setOnClickListener(new HomeClickListener(this, 6));
        b.vitalityBadge.setOnClickListener(new HomeClickListener(this, 7));
        b.affectionBadge.setOnClickListener(new HomeClickListener(this, 8));
        b.btnCompanionToggle.setOnClickListener(new HomeClickListener(this, 10));
        b.btnTextChat.setOnClickListener(new HomeClickListener(this, 11));
        b.rowOverlayPermission.setOnClickListener(new HomeClickListener(this, 12));
        b.tvHomeOverlayAction.setOnClickListener(new HomeClickListener(this, 13));
        b.rowGamePerception.setOnClickListener(new HomeClickListener(this, 14));
        b.tvHomeGamePerceptionAction.setOnClickListener(new HomeClickListener(this, 15));
        b.rowCapabilityHeader.setOnClickListener(new HomeClickListener(this, 16));
        b.homeMenu.setOnClickListener(new HomeClickListener(this, 17));
        b.homeWardrobe.setOnClickListener(new HomeClickListener(this, 18));
        b.homeGameCompanion.setOnClickListener(new HomeClickListener(this, 19));
        // The switch's dot shows until the switcher is first opened (MultiClickListener kind 2).
        SharedPreferences switchPrefs = requireContext().getApplicationContext().getSharedPreferences("home_character_switch", 0);
        // switch_opened defaults to false, so on a fresh install the dot is visible until the
        // switcher is opened.
        b.homeCharacterSwitchDot.setVisibility(switchPrefs.getBoolean("switch_opened", false) ? View.GONE : View.VISIBLE);
        b.homeCharacterSwitch.setOnClickListener(new MultiClickListener(this, switchPrefs, "switch_opened", 2));
        // Guests get the login sheet (kind 7), signed-in users claim the check-in (kind 6).
        b.homeCheckIn.setOnClickListener(v -> new HomeFragmentAction(this, isAnonymous() ? 7 : 6).invoke());
        // LayoutChangeListener kind 3 watches the recent-games row, whose tile widths depend on
        // its measured width.
        b.recentGamesRow.addOnLayoutChangeListener(new LayoutChangeListener(3, this));

        // Clears any tabs coming from the layout before the two tagged tabs are added.
        b.playTabs.removeAllTabs();
        // Exactly one of the two addTab calls passes true: only "mini" selects the second tab, and
        // any other stored value selects the first. The listener is added afterwards, so this
        // initial selection does not trigger populatePlayGames.
        b.playTabs.addTab(b.playTabs.newTab().setText(R.string.home_hot_games_title).setTag("hot"), !"mini".equals(lastSelectedTab));
        b.playTabs.addTab(b.playTabs.newTab().setText("趣味互动").setTag("mini"), "mini".equals(lastSelectedTab));
        b.playTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored in the static field before repopulating, because populatePlayGames picks
                // the tab from lastSelectedTab and not from the TabLayout.
                lastSelectedTab = String.valueOf(tab.getTag());
                // animate true scrolls the play row back to its start after the new tiles are
                // added.
                if (isViewReady()) populatePlayGames(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The controller's finish callback and its vitality callback both run HomeFragmentAction
        // kind 4.
        companionController = new CompanionCallController((AppCompatActivity) requireActivity(), this, () -> new HomeFragmentAction(this, 4).invoke());
        companionController.vitalityCallback = () -> new HomeFragmentAction(this, 4).invoke();
        // The call's connecting state greys the companion button (CallStateListener kind 1).
        companionController.listeners.add(new CallStateListener(1, this));
        // Created after companionController so it receives the live controller.
        gameLauncher = new InteractionController(this, companionController);
        b.checkInReceipt.setVisibility(View.GONE);
        // firstRun alone decides whether the capability details start expanded.
        b.groupCapabilityDetails.setVisibility(firstRun ? View.VISIBLE : View.GONE);
        // Header and play rows are filled at once from local state; the network-backed refresh
        // follows in onResume through refreshHomeState.
        refreshHomeHeader();
        populatePlayGames(false);
        // The wardrobe announcements (/api/wardrobe/announcements) shown over the home page.
        promoManager = new WardrobePromoManager(this, new ReferenceAdapter(12, this)::invoke, this::canShowDailyCheckIn);
        promoManager.observe();
        // addIfAbsent keeps a recreated view from registering the listener twice; onDestroyView
        // removes it so the static list holds no dead page.
        VitalityManager.listeners.addIfAbsent(vitalityListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page reloads all cards without forcing the check-in, so a cached
        // result that has not expired is replayed.
        refreshHomeState(false);
        // Runs after the refresh, so the overlay result is handled with an up-to-date header.
        if (awaitingOverlayResult) onOverlayPermissionResult();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide are not resumed again, so the page refreshes here
        // when it becomes visible.
        if (!hidden && isViewReady()) refreshHomeState(false);
    }

    @Override
    public void onDestroyView() {
        // Pending posted runnables are dropped first, so none runs against the view that is about
        // to be released.
        uiHandler.removeCallbacksAndMessages(null);
        VitalityManager.listeners.remove(vitalityListener);
        if (gameCompanionDialog != null) gameCompanionDialog.dismiss();
        gameCompanionDialog = null;
        if (activePanel != null) activePanel.dismiss();
        activePanel = null;
        if (promoManager != null) promoManager.release();
        promoManager = null;
        // Without a controller, a later startVoiceCall returns without starting a call.
        companionController = null;
        super.onDestroyView();
        // Cleared after super.onDestroyView, so isViewReady turns false for callbacks that arrive
        // later.
        binding = null;
    }

    // ---- short names the callers use ----

    /** getParentFragmentManager */
    public final FragmentManager o() {
        return getParentFragmentManager();
    }

    /** isResumed */
    public final boolean u() {
        return isResumed();
    }

    /** Shows the pending permission prompt once. */
    public final void Y() {
        Runnable prompt = pendingPrompt;
        if (prompt == null || promptHandled || !isViewReady()) return;
        // Flags are reset before the prompt runs, so a prompt that schedules another does not
        // re-enter, and promptHandled blocks any later prompt.
        promptHandled = true;
        pendingPrompt = null;
        promptRequested = false;
        prompt.run();
    }

    public FragmentHomeBinding getViewBinding() {
        return binding;
    }

    public boolean isViewReady() {
        // All three checks must hold; between onDestroyView and the next onCreateView this is
        // false even while the fragment stays attached.
        return binding != null && isAdded() && getView() != null;
    }

    public boolean isAnonymous() {
        Context context = requireContext();
        // Counts both a missing session and a guest session; requiresLogin checks only the
        // session, so a guest passes it.
        return !PelsaRenCore.hasValidSession(context) || PelsaRenCore.isGuest(context);
    }

    /** Mini games need a signed-in session. */
    public boolean requiresLogin() {
        return !PelsaRenCore.hasValidSession(requireContext());
    }

    public void requireAttached() {
        if (!isAdded()) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
    }

    /** True while a sheet, panel or pending permission flow owns the page. */
    public boolean isBusy() {
        return gameCompanionDialog != null || activePanel != null || screenCapturePending || voiceCallPending || awaitingOverlayResult;
    }

    public boolean canShowDailyCheckIn() {
        // All five checks must pass: a guest, a hidden or paused page, or any open dialog or
        // permission flow suppresses the prompt.
        return isViewReady() && isResumed() && !isHidden() && !isAnonymous() && !isBusy();
    }

    public boolean canKeepWardrobeAnnouncement() {
        // Unlike canShowDailyCheckIn, only needs a visible view; sign-in and busy state do not
        // matter here.
        return isViewReady() && isVisible();
    }

    public boolean canShowVitality() {
        return isViewReady() && !isAnonymous();
    }

    // ---- refreshes ----

    public void reload() {
        // With all flags false this is just refreshHomeState(false).
        reload(false, false, false);
    }

    public void reload(boolean forceReload, boolean refreshCheckIn, boolean refreshGames) {
        if (!isViewReady()) return;
        // refreshHomeState already refreshes the check-in (possibly from cache) and repopulates
        // the games; the two extra flags force a fresh check-in and populate the games once more.
        refreshHomeState(forceReload);
        if (refreshCheckIn) refreshCheckIn(true, false, false);
        if (refreshGames) populatePlayGames(false);
    }

    /** Reloads every card of the page. */
    public void refreshHomeState(boolean forceReload) {
        if (!isViewReady()) return;
        Context appContext = requireContext().getApplicationContext();
        // The value is captured after incrementing, so for example the third refresh passes 3 to
        // markMiniGamesSeen.
        refreshGeneration++;
        int generation = refreshGeneration;
        refreshHomeHeader();
        refreshCharacterCard();
        launchKt((scope, cont) -> new HomeEntryCheck(this, appContext).run(cont));
        FragmentHomeBinding b = binding;
        // A null token skips the unread-count and seen-mini-games jobs, and the life-feed dot is
        // hidden instead.
        String token = PelsaRenCore.accessToken(appContext);
        // The unread count is asked with the access token as the bearer.
        if (token != null) launchKt((scope, cont) -> new HomeFragmentUpdateCoroutine(this, token, b).run(cont));
        else setLifeFeedUnread(b, this, false);
        // forceReload passes through, so only a forced reload bypasses the cached check-in.
        refreshCheckIn(forceReload, false, false);
        if (token != null) {
            launchKt((scope, cont) -> MiniGameSeenUpdaterKt.markMiniGamesSeen(this, generation, appContext, token, cont));
        }
        if (!statsRefreshing) {
            statsRefreshing = true;
            launchKt((scope, cont) -> FeaturedInteractionsLoaderKt.loadFeaturedInteractions(this, cont));
        }
        // The stored set may be null on a first visit; it is read here on the main thread and
        // handed to HomeFragmentPrefsJob together with the current outfit ids.
        String userKey = getOwnerKey(appContext);
        SharedPreferences prefs = appContext.getSharedPreferences("home_outfit_seen", 0);
        Set<String> stored = prefs.getStringSet(userKey, null);
        launchKt((scope, cont) -> new HomeFragmentPrefsJob(appContext, this, userKey, stored, collectCheckedOutfits(), prefs).run(cont));
        // Rebuilds the game rows with the current lists, without resetting the scroll.
        populatePlayGames(false);
    }

    /** Vitality, affection, companion button and the capability rows. */
    public void refreshHomeHeader() {
        if (!isViewReady()) return;
        Context context = requireContext();
        FragmentHomeBinding b = binding;
        // Signed-out users and guests see dashes in both badges.
        if (canShowVitality()) {
            b.vitalityBadge.setVisibility(View.VISIBLE);
            renderVitality(context);
            b.tvHomeAffection.setText(getString(R.string.home_affection_badge, app.pelsaren.BubbleViews.getAffectionScore(context)));
        } else {
            b.tvHomeVitality.setText("—");
            b.tvHomeAffection.setText("—");
        }
        // The toggle is fed from the static overlay and capture state, not from this page's
        // fields.
        updateCompanionButton(OverlayController.overlayVisible, PelsaRenCore.capturePending);
        boolean overlayGranted = Settings.canDrawOverlays(context);
        // false keeps the check from sending an analytics event; the call also shows or hides the
        // game-perception row.
        boolean usageGranted = checkUsageAccess(false);
        boolean captureReady = PelsaRenCore.isProjectionReady();
        b.rowOverlayPermission.setVisibility(overlayGranted ? View.GONE : View.VISIBLE);
        b.tvHomeOverlayAction.setVisibility(overlayGranted ? View.GONE : View.VISIBLE);
        b.viewScreenCaptureLiveDot.setVisibility(captureReady ? View.VISIBLE : View.GONE);
        b.ivScreenCapture.setSelected(captureReady);
        // The ready label shows only when both overlay and usage access are granted; screen
        // capture does not count.
        b.tvCapabilityReady.setVisibility(overlayGranted && usageGranted ? View.VISIBLE : View.GONE);
        // The dot needs a cached result that is unclaimed; with no cache it is hidden.
        b.homeCheckInDot.setVisibility(checkInCache != null && !checkInCache.result.claimed ? View.VISIBLE : View.GONE);
    }

    public void renderVitality(Context context) {
        if (!isViewReady()) return;
        AccountSnapshot snapshot = ActivityUtilsKt.loadAccountSnapshot(context);
        // A null snapshot shows a dash instead of a balance.
        binding.tvHomeVitality.setText(snapshot != null ? snapshot.balanceText() : "—");
    }

    public void refreshCharacterCard() {
        if (!isViewReady()) return;
        Context appContext = requireContext().getApplicationContext();
        // The name is shown at once from local data, and HomeHeroRefresh updates the rest of the
        // hero card in the background.
        binding.homeName.setText(ActivityUtilsKt.currentRoleName(appContext));
        launchKt((scope, cont) -> new HomeHeroRefresh(this, appContext).run(cont));
    }

    public void bindCharacterScene(WardrobeVisuals outfitState) {
        if (!isViewReady()) return;
        binding.homeName.setText(ActivityUtilsKt.currentRoleName(requireContext()));
        // Hides the dot when there is no outfit state or the wardrobe was opened; otherwise it
        // keeps its current visibility, so this method never shows the dot.
        binding.outfitUnreadDot.setVisibility(outfitState == null || wardrobeOpened ? View.GONE : binding.outfitUnreadDot.getVisibility());
    }

    public void updateCompanionButton(boolean overlayVisible, boolean capturePending) {
        if (!isViewReady()) return;
        binding.btnCompanionToggle.setChecked(overlayVisible);
        // Checked mirrors the overlay; the button is disabled while a capture is pending, so it
        // cannot be tapped again meanwhile.
        binding.btnCompanionToggle.setEnabled(!capturePending);
    }

    public void updateLifeFeedRow() {
        if (!isViewReady()) return;
        binding.rowLifeFeed.setVisibility(View.VISIBLE);
    }

    public void updateWelcomeEntry() {
        if (!isViewReady()) return;
        binding.welcomeIdlePresence.setVisibility(View.VISIBLE);
        // Posted to the image's message queue, so HomeLayoutTask kind 4 runs after the visibility
        // change has been processed.
        binding.welcomeIdlePresenceImage.post(new HomeLayoutTask(this, 4));
    }

    public void updateRadioRow(boolean showRadio) {
        if (!isViewReady()) return;
        FragmentHomeBinding b = binding;
        // The character id is read now, on the main thread, and passed to the radio task as its
        // channel.
        String channel = ActivityUtilsKt.getCharacterId(requireContext());
        launchKt((scope, cont) -> HomeRadioUpdateTaskKt.updateHomeRadio(this, b, showRadio, channel, cont));
    }

    public void setOutfitDot(boolean visible) {
        if (!isViewReady()) return;
        binding.outfitUnreadDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void trackHomeEvent(String eventName) {
        // Every home event is sent under the PRODUCT analytics source.
        PelsaRenCore.sendAnalyticsEvent(requireContext(), AnalyticsSource.PRODUCT, eventName);
    }

    // ---- play games ----

    /** Fills the play row from the selected tab: mini games, or the recent phone games. */
    public void populatePlayGames(boolean animate) {
        if (!isViewReady()) return;
        FragmentHomeBinding b = binding;
        LinearLayout content = b.playContent;
        // The row is rebuilt from scratch on each call, so repeated refreshes never stack tiles.
        content.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // Only the exact tag "mini" selects mini games; any other value, including the default
        // "hot", shows the catalog games.
        if ("mini".equals(lastSelectedTab)) {
            for (MiniGameCard card : allGames) {
                ItemHomeMiniGameCardBinding item = ItemHomeMiniGameCardBinding.inflate(inflater, content, false);
                item.tvMiniGameTitle.setText(card.title);
                // ClickHandler2 kind 15 receives the card, so each tile's tap knows which mini
                // game it opens.
                item.getRoot().setOnClickListener(new ClickHandler2(this, 15, card));
                content.addView(item.getRoot());
            }
        } else {
            // The hot tab: the catalog's installed games (kept until the game companion sheet clears it).
            if (lastGameList == null) lastGameList = GameCatalog.INSTANCE.loadGames(requireContext(), null);
            // Each item is cast to RecentGameItem, so the catalog list must hold only that type.
            for (Object game : lastGameList) {
                ItemHomePlayGameBinding item = ItemHomePlayGameBinding.inflate(inflater, content, false);
                bindGameTile(item.getRoot(), item.tvGameName, item.tvGameSubtitle, item.ivGameIcon, (RecentGameItem) game);
                content.addView(item.getRoot());
            }
        }
        // The recent row: the games last launched from the app (RecentGameStore), four tiles wide.
        b.recentGamesRow.removeAllViews();
        // At most four recent games are asked for, matching the four equal tiles of
        // layoutRecentGames.
        for (RecentGameItem game : RecentGameStore.recentGames(requireContext(), 4)) {
            ItemHomeRecentGameBinding item = ItemHomeRecentGameBinding.inflate(inflater, b.recentGamesRow, false);
            bindGameTile(item.getRoot(), item.tvGameName, item.tvGameSubtitle, item.ivGameIcon, game);
            b.recentGamesRow.addView(item.getRoot());
        }
        // The empty label shows only when both the tab content and the recent row have no tiles.
        boolean empty = content.getChildCount() == 0 && b.recentGamesRow.getChildCount() == 0;
        b.tvRecentGamesEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (animate) b.playGamesScroll.smoothScrollTo(0, 0);
    }

    /** A game tile: name, genre, icon; a tap starts the companion for the game (MultiClickListener kind 1). */
    private void bindGameTile(View tile, android.widget.TextView name, android.widget.TextView subtitle, android.widget.ImageView icon, RecentGameItem game) {
        name.setText(game.profile.name);
        // The genre is trimmed, so a genre of only spaces also falls back to the string resource.
        String genre = game.profile.genre.trim();
        subtitle.setText(genre.isEmpty() ? getString(R.string.home_recent_game_genre_fallback) : genre);
        ActivityUtilsKt.loadGameIcon(icon, game.profile, game.launchPackage);
        // The tile's icon has no shape to clip: no hardware layer of its own (in the blurred app bar's
        // software capture of the page, such a layer builds a drawing cache each frame; under
        // Robolectric's native graphics, a layer left by a destroyed page fails a later test's draw).
        icon.setLayerType(View.LAYER_TYPE_NONE, null);
        // MultiClickListener kind 1 gets both the profile and the item, so a tap starts the
        // companion for this game's package.
        tile.setOnClickListener(new MultiClickListener(this, game.profile, game, 1));
    }

    /** Four recent-game tiles share the row width. */
    public void layoutRecentGames(int width) {
        // A width of 0 comes before the first layout; that and an empty row are skipped.
        if (!isViewReady() || width <= 0) return;
        LinearLayout row = binding.recentGamesRow;
        int count = row.getChildCount();
        if (count == 0) return;
        // Integer division: both a 1080 px and a 1081 px row give 270 px tiles, and any remainder
        // is left unused.
        int tile = width / 4;
        for (int i = 0; i < count; i++) {
            View child = row.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only tiles whose width differs get new params, so a layout pass that ends with the
            // same widths requests no further layout.
            if (lp.width != tile) {
                lp.width = tile;
                child.setLayoutParams(lp);
            }
        }
    }

    // ---- check-in ----

    /**
     * A cached result that has not expired is shown again unless forceRefresh; otherwise the
     * check-in is requested for the signed-in (non-guest) user.
     */
    public void refreshCheckIn(boolean forceRefresh, boolean manualClick, boolean returnToCompanion) {
        if (!isViewReady()) return;
        Context context = requireContext().getApplicationContext();
        // Signed-out users and guests get no check-in, and the dot is hidden.
        if (!PelsaRenCore.hasValidSession(context) || PelsaRenCore.isGuest(context)) {
            binding.homeCheckInDot.setVisibility(View.GONE);
            return;
        }
        long now = System.currentTimeMillis();
        CheckInPreview cached = checkInCache;
        // The cache is replayed only with neither force nor manual click, so a tap always asks the
        // server. For example, a cache expiring 1000 ms from now with both flags false is shown
        // again without a request.
        if (!forceRefresh && !manualClick && cached != null && cached.expiresAt > now) {
            handleCheckInResult(context, accountKey(context), cached.result, returnToCompanion);
            return;
        }
        String token = PelsaRenCore.accessToken(context);
        String accountKey = accountKey(context);
        // Drops a pending check-in-window refresh, so one scheduled from an older result does not
        // fire alongside this request.
        uiHandler.removeCallbacks(tabRefreshRunnable);
        launchKt((scope, cont) -> HomeCheckInTaskKt.runHomeCheckIn("https://api.companion-app.example", this, accountKey, context, token, manualClick, now, returnToCompanion, cont));
    }

    private static String accountKey(Context context) {
        // Joins the API base and the user id with a bar, so the key changes when either of them
        // changes.
        return "https://api.companion-app.example" + "|" + PelsaRenCore.userId(context);
    }

    public void handleCheckInResult(Context context, String accountSnapshot, CheckInState result, boolean returnToCompanion) {
        if (!isViewReady()) return;
        // A null result counts as neither claimed nor unclaimed: the dot is hidden and the label
        // unselected.
        boolean unclaimed = result != null && !result.claimed;
        binding.homeCheckInDot.setVisibility(unclaimed ? View.VISIBLE : View.GONE);
        binding.homeCheckInLabel.setSelected(result != null && result.claimed);
        // After a claimed result the vitality badge is re-read from the account snapshot.
        if (result != null && result.claimed) renderVitality(context);
        // Returns to the companion only when asked, claimed and the overlay is not already shown,
        // so a running call is not started twice.
        if (returnToCompanion && result != null && result.claimed && !OverlayController.overlayVisible) {
            startVoiceCall();
        }
    }

    /** Reloads the companion card after the profile changed. */
    public void loadBuddy(Object unused) {
        if (!isViewReady()) return;
        // The character card comes first, then the header with badges, toggle and capability rows.
        refreshCharacterCard();
        refreshHomeHeader();
    }

    /** After a login from the home page: reload and run the check-in. */
    public void showStartupPrompts() {
        if (!isViewReady()) return;
        // refreshHomeState(true) forces a check-in request, and refreshCheckIn(true, …) then
        // issues another forced one.
        refreshHomeState(true);
        refreshCheckIn(true, false, false);
    }

    // ---- navigation ----

    public void openRadio() {
        // The result returns through HomeFragmentListener kind 2.
        radioLauncher.launch(new Intent(requireContext(), RadioActivity.class));
    }

    /** Opens the wardrobe store, or an outfit's detail page when an id is given. */
    public void openWardrobe(String outfitId) {
        // Marked before launching, so the outfit dot stays hidden even when bindCharacterScene
        // runs again on return.
        wardrobeOpened = true;
        setOutfitDot(false);
        Context context = requireContext();
        // A null id opens the store; any other id opens that outfit's detail page.
        Intent intent = outfitId == null ? ClientConfigurator.buildWardrobeStoreIntent(context) : ClientConfigurator.buildWardrobeDetailIntent(context, outfitId);
        wardrobeLauncher.launch(intent);
    }

    /** Starts the voice call once the overlay permission is there; otherwise asks for it first. */
    public void startVoiceCall() {
        Context context = requireContext();
        // Without the overlay permission the call is marked pending and settings open;
        // resumePendingOverlayCheck retries once the user returns with it granted.
        if (!Settings.canDrawOverlays(context)) {
            voiceCallPending = true;
            new HomeOnboardingAction(this, context, 0).openPermissionSettings();
            return;
        }
        CompanionCallController controller = companionController;
        if (controller == null) return;
        PelsaRenCore.sendAnalyticsEvent(context, AnalyticsSource.PRODUCT, "home_companion_start");
        // The result is posted to uiHandler, so view work runs on the main thread and is dropped
        // if onDestroyView clears the handler first.
        controller.requestStart(true, false, started -> {
            uiHandler.post(() -> {
                // Boolean.TRUE.equals treats null as not started; the header is refreshed in
                // either case.
                if (Boolean.TRUE.equals(started)) openVoiceCall();
                refreshHomeHeader();
            });
            // The Kotlin callback must return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The call runs: the call screen opens from the home page, handed this page's picture for its entrance. */
    public void openVoiceCall() {
        if (!isViewReady()) return;
        View page = binding.getRoot();
        // A page that has not been laid out (zero size) gets no picture, but the call screen still
        // opens.
        if (page.getWidth() > 0 && page.getHeight() > 0) {
            // A full-size ARGB_8888 bitmap: a 1080 by 2400 page takes 1080 × 2400 × 4 bytes, about
            // 10.4 MB.
            Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(picture));
            // The picture is stored under the room key of the current context, for the call screen
            // to pick up.
            ImmersiveHandoff.setPending(new kotlin.Pair<>(ImmersiveHandoff.roomKey(requireContext()), picture));
        }
        startActivity(new Intent(requireContext(), VoiceCallActivity.class).putExtra("call_immersive_home", true));
    }

    public void requestOverlayPermission() {
        Context context = requireContext();
        // When already granted, only the header is refreshed and no settings screen opens.
        if (Settings.canDrawOverlays(context)) {
            refreshHomeHeader();
            return;
        }
        new HomeOnboardingAction(this, context, 2).openPermissionSettings();
    }

    public void requestUsageAccess() {
        // true sends a granted or missing analytics event for this tap.
        if (checkUsageAccess(true)) {
            refreshHomeHeader();
            return;
        }
        // Without usage access, HomeFragmentAction kind 10 is dispatched instead.
        new HomeFragmentAction(this, 10).dispatch();
    }

    /** True when usage access (app usage stats) is granted. */
    public boolean checkUsageAccess(boolean userInitiated) {
        Context context = requireContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // API 29 replaced checkOpNoThrow with unsafeCheckOpNoThrow, so the older call is used only
        // below 29.
        int mode = Build.VERSION.SDK_INT >= 29
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, which leaves the decision to the permission
        // itself, reads as not granted.
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        // The rows are updated only while a view exists; the result is returned either way.
        if (isViewReady()) {
            binding.rowGamePerception.setVisibility(granted ? View.GONE : View.VISIBLE);
            binding.tvHomeGamePerceptionAction.setVisibility(granted ? View.GONE : View.VISIBLE);
        }
        if (userInitiated) trackHomeEvent(granted ? "usage_access_granted" : "usage_access_missing");
        return granted;
    }

    public void onOverlayPermissionResult() {
        // Cleared before the view check, so the flag never stays set after a return without a
        // view.
        awaitingOverlayResult = false;
        if (!isViewReady()) return;
        refreshHomeHeader();
        // With the permission granted, the waiting screen share or call continues; otherwise
        // HomeFragmentAction kind 1 runs.
        if (Settings.canDrawOverlays(requireContext())) {
            resumePendingOverlayCheck();
        } else {
            new HomeFragmentAction(this, 1).invoke();
        }
    }

    /**
     * Continues the waiting screen share or voice call: overlay permission first, then (for the
     * screen share) usage access, then the action itself.
     */
    public void resumePendingOverlayCheck() {
        if (!isViewReady()) return;
        Context context = requireContext();
        // With nothing pending there is nothing to resume.
        if (!screenCapturePending && !voiceCallPending) return;
        // Overlay permission comes first for both flows; the user is sent to settings again while
        // it is missing.
        if (!Settings.canDrawOverlays(context)) {
            new HomeOnboardingAction(this, context, 0).openPermissionSettings();
            return;
        }
        if (screenCapturePending) {
            // Screen share additionally needs usage access, which is checked only once the overlay
            // permission is there.
            if (!checkUsageAccess(false)) {
                new HomeOnboardingAction(this, context, 1).openPermissionSettings();
                return;
            }
            // HomeFragmentAction kind 0 runs the screen share itself once both permissions are
            // granted.
            new HomeFragmentAction(this, 0).invoke();
            return;
        }
        // Cleared before retrying; the overlay check above has passed, so startVoiceCall goes
        // straight to starting the call.
        voiceCallPending = false;
        startVoiceCall();
    }

    /** Runs a Kotlin suspend block in the view's lifecycle scope. */
    private Job launchKt(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super Unit>, Object> block) {
        // The view lifecycle scope cancels these jobs when the view is destroyed;
        // getViewLifecycleOwner throws when there is no view, which is why callers check
        // isViewReady first.
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
