/*
 * Hosts the app's single fragment container behind a toolbar and side drawer, and coordinates
 * screen-capture requests, recent-game launches and account-dependent drawer content. onCreate
 * wires the drawer, blurred app bar, fragment lifecycle and back-stack listeners and the shared
 * listener lists, and onDestroy removes the list entries it added. Page changes go through
 * showHomeFragment, showNavFragment and showFragment; updateNavigationState and syncToolbarTitle
 * then match the toolbar and system bars to the fragment on top. Capture requests arrive as intent
 * extras, handleCaptureIntent turns them into the pendingScreenCaptureRequest flag, and onResume
 * consumes that flag, so the extras must be handled before resume runs.
 */
package com.lorlenix.pelsaren.ui

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivityMainBinding
import com.lorlenix.pelsaren.push.PushBootstrap
import com.lorlenix.pelsaren.ui.about.AboutFragment
import com.lorlenix.pelsaren.ui.account.AccountFragment
import com.lorlenix.pelsaren.ui.affection.AffectionFragment
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import com.lorlenix.pelsaren.ui.character.CharacterListFragment
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment
import com.lorlenix.pelsaren.ui.help.HelpFragment
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment
import com.lorlenix.pelsaren.ui.minigames.MiniGameCatalogFragment
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment
import com.lorlenix.pelsaren.ui.referral.ReferralActivity
import com.lorlenix.pelsaren.ui.settings.SettingsFragment
import app.pelsaren.CommerceApi
import app.pelsaren.ActionDispatcher
import app.pelsaren.ActionDispatcher2
import app.pelsaren.ActivityAction
import app.pelsaren.ActivityNavigator
import app.pelsaren.ActivityUtilsKt
import app.pelsaren.AnalyticsSource
import app.pelsaren.AppHelper
import app.pelsaren.AppLabelFormatter
import app.pelsaren.AppUpdateController
import app.pelsaren.BackStackChangeHandler
import app.pelsaren.BubbleViews
import app.pelsaren.CallbackInterface
import app.pelsaren.CaptureRequestRunnable
import app.pelsaren.CharacterRegistry
import app.pelsaren.ClickHandler2
import app.pelsaren.CompositeHandler
import app.pelsaren.CornerOutlineProvider
import app.pelsaren.DispatchRunnable2
import app.pelsaren.DispatchTask
import app.pelsaren.DrawerBalanceCoroutine
import app.pelsaren.DrawerNavAction
import app.pelsaren.DrawerToggle
import app.pelsaren.DrawerWidthListener
import app.pelsaren.EntryPoint
import app.pelsaren.GameCatalog
import app.pelsaren.PelsaRenCore
import app.pelsaren.PelsaRenUtils
import app.pelsaren.GameProfile2
import app.pelsaren.GameScreenClassifier
import app.pelsaren.ListenerRegistry
import app.pelsaren.MainClickListener
import app.pelsaren.MainDrawerListener
import app.pelsaren.MiniGameSuspender
import app.pelsaren.OnboardingRegistry
import app.pelsaren.OverlayController
import app.pelsaren.QqAuth
import app.pelsaren.RatingPromptListener
import app.pelsaren.RecentActiveApp
import app.pelsaren.RecentBarListener
import app.pelsaren.RecentGameDetector
import app.pelsaren.RecentGameStore
import app.pelsaren.SortComparator
import app.pelsaren.SpeakerGate
import app.pelsaren.SpeakerModelManager
import app.pelsaren.SupportTickets
import app.pelsaren.TaskRunnable
import app.pelsaren.VitalityManager
import app.pelsaren.WardrobeHost
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * binding and drawerToggle are assigned only in onCreate, which is why updateFeedbackBadge and
 * updateNavigationState check isInitialized before touching them.
 */
class MainActivity : AppFontActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var drawerToggle: DrawerToggle
    /**
     * Created in onCreate and null before that; onResume uses it to resume a pending install and
     * as the argument of the delayed onboarding callback.
     */
    @JvmField var screenCaptureHelper: AppUpdateController? = null
    /**
     * Set by handleCaptureIntent when capture is neither ready nor in flight; onResume clears it
     * and posts the capture request.
     */
    var pendingScreenCaptureRequest = false
    /**
     * Copied from the intent's return_after_screen_capture extra and read and reset by onResume
     * together with pendingScreenCaptureRequest.
     */
    var returnAfterScreenCapture = false
    /**
     * Assigned only when the guide dialog is shown; a skipped guide runs its callback at once and
     * leaves this field unchanged.
     */
    var screenCaptureCallback: DispatchTask? = null
    var guideDialogCallback: ActionDispatcher? = null
    /**
     * The same instance is added in onCreate and removed in onDestroy; removal only works because
     * it is this exact object.
     */
    val unreadListener = DrawerNavAction(this, 11)
    /**
     * Added through addListener in onCreate and taken out of the manager's listener list in
     * onDestroy.
     */
    private val speakerModelListener = ActionDispatcher2(3, this)
    /**
     * Registered during construction because registerForActivityResult has to be called before the
     * activity is started.
     */
    val guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CompositeHandler(4))
    /**
     * Set to true by openCharacter; while it stays true, further openCharacter calls return
     * without launching anything.
     */
    var characterOpenInProgress = false
    /**
     * The CommerceApi is built from the application context on the first read of sessionState and
     * reused after that.
     */
    val sessionLazy = lazy { CommerceApi(applicationContext) }
    /**
     * Holds the balance load started by refreshWarmBeans, which cancels it before starting a new
     * one so only the latest load keeps running.
     */
    var warmBeansJob: Job? = null
    /**
     * Key of the account seen on the last refresh; a change of key resets the membership shortcut.
     */
    var lastAccountId: String? = null

    /**
     * Reloads the drawer's warm-beans row from the current session, showing a placeholder when no
     * session can be loaded and otherwise starting an asynchronous load.
     */
    fun refreshWarmBeans() {
        warmBeansJob?.cancel()
        // Any exception thrown while loading the session is treated the same as having no account.
        val account = runCatching { sessionState.loadSession(true) }.getOrNull()
        val warmBeansView = binding.drawerHeader.navWarmBeans
        val accountId = account?.key()
        // Null counts as a key, so logging in (null to "a"), logging out ("a" to null) and
        // switching accounts ("a" to "b") each clear the membership flag once.
        if (accountId != lastAccountId) {
            lastAccountId = accountId
            binding.drawerShortcuts.setMembershipActive(false)
        }
        // With no account the row stays visible (0) and shows a dash plus a login hint instead of
        // a balance.
        if (account == null) {
            warmBeansView.setVisibility(0)
            warmBeansView.setValueAndDescription("—", "登录后查看暖豆")
        } else {
            // Launched in lifecycleScope, so the job is also cancelled when the activity is
            // destroyed.
            warmBeansJob = lifecycleScope.launch(block = DrawerBalanceCoroutine(this, account, warmBeansView))
        }
    }
    /**
     * Shows the unread feedback dot in the drawer shortcuts and, on the root page only, on the
     * toolbar's navigation button.
     */
    fun updateFeedbackBadge() {
        // Listeners can call this before onCreate has assigned binding, so it returns early in
        // that case.
        if (!::binding.isInitialized) return
        val hasUnread = SupportTickets.hasUnread
        binding.drawerShortcuts.setFeedbackUnread(hasUnread)
        // The toolbar dot appears only with an empty back stack, because with any entry on the
        // stack the navigation button is the back arrow (see updateNavigationState).
        val shouldShowToolbarBadge = hasUnread && supportFragmentManager.backStackEntryCount == 0
        binding.toolbarNavBadge.setVisibility(if (shouldShowToolbarBadge) 0 else 8)
        if (shouldShowToolbarBadge) {
            val badge = binding.toolbarNavBadge
            val badgeParent = badge.getParent() as? View
            if (badgeParent != null) {
                // The badge position work is posted to the toolbar's message queue, so it runs
                // after the visibility change above has been applied.
                binding.toolbar.post(TaskRunnable(this, badge, badgeParent, 20))
            }
        }
    }
    companion object {
        /** Read by Java callers as a companion access; carries no state. */
        @JvmField
        val initialFlag: Int = 0
        const val REQUEST_CODE: Int = 0

        /** Default-argument form for Java callers (mask bits of defaulted arguments). */
        @JvmStatic
        fun requestScreenCaptureGuide(activity: MainActivity, kt: GameProfile2?, s: String?, ir: CallbackInterface?, mask: Int) =
            requestScreenCaptureGuide(activity, if (mask and 2 != 0) null else kt, if (mask and 4 != 0) null else s, if (mask and 8 != 0) null else ir)

        /**
         * Forwards every argument, mask included, to the mask-based requestScreenCaptureGuide
         * overload.
         */
        @JvmStatic
        fun launchAction(activity: MainActivity, kt: GameProfile2?, s: String?, ir: CallbackInterface?, mask: Int) =
            requestScreenCaptureGuide(activity, kt, s, ir, mask)

        /**
         * Either runs the capture callback immediately, when the user chose to skip the guide, or
         * stores it on the activity and shows the guide dialog.
         */
        @JvmStatic
        fun requestScreenCaptureGuide(activity: MainActivity, kt: GameProfile2? = null, s: String? = null, ir: CallbackInterface? = null) {
            val screenCaptureHelper = DispatchTask(activity, 11, ir)
            // The flag defaults to false, so the guide is shown unless true has been saved under
            // skip_screen_capture_guide.
            val shouldSkipGuide = activity.applicationContext.getSharedPreferences("pelsaren_prefs", 0).getBoolean("skip_screen_capture_guide", false)
            activity.logState("skipGuide=" + shouldSkipGuide + " game=" + kt?.name)
            if (shouldSkipGuide) {
                screenCaptureHelper.invoke()
                return
            }
            // Both callbacks overwrite any earlier pending pair, so only the most recent request
            // is kept.
            activity.screenCaptureCallback = screenCaptureHelper
            activity.guideDialogCallback = ActionDispatcher(9, ir)
            activity.logState("show guide dialog first")
            PelsaRenUtils.showScreenCaptureGuide(activity.supportFragmentManager, kt, s)
        }

        /**
         * Finds the item inside drawerPanel by id and wraps the given action in a click handler.
         */
        @JvmStatic
        fun bindDrawerItem(activity: MainActivity, id: Int, kb: DrawerNavAction) {
            activity.binding.drawerPanel.findViewById<View>(id).setOnClickListener(ClickHandler2(activity, 9, kb))
        }

        /**
         * Adds i pixels of top padding so content starts below the overlaid app bar, applied at
         * most once per view.
         */
        @JvmStatic
        fun applyAppBarContentInset(view: View, i: Int) {
            // The tag marks views already handled: a view with paddingTop 8 and i = 168 ends at
            // 176, and a second call returns here instead of reaching 344.
            if (view.getTag(R.id.tag_app_bar_content_inset) == true) return
            view.setTag(R.id.tag_app_bar_content_inset, true)
            // Prefer the first scrolling child so its content scrolls under the app bar.
            val target = if (view is NestedScrollView || view is RecyclerView) view else {
                var result: View? = null
                if (view is ViewGroup) {
                    // Only direct children are scanned and the first scrolling child found wins;
                    // deeper descendants are not searched.
                    var j = 0
                    val childCount = view.childCount
                    while (j < childCount) {
                        val child = view.getChildAt(j)
                        if (child is NestedScrollView || child is RecyclerView) { result = child; break }
                        j++
                    }
                }
                result
            }
            if (target != null) {
                // Clip-to-padding is turned off so scrolled content can still draw in the padded
                // strip under the app bar.
                target.setPadding(target.paddingLeft, target.paddingTop + i, target.paddingRight, target.paddingBottom)
                (target as? ViewGroup)?.setClipToPadding(false)
            } else {
                // With no scrolling target, the padding goes on the view itself.
                view.setPadding(view.paddingLeft, view.paddingTop + i, view.paddingRight, view.paddingBottom)
            }
        }

        /**
         * Forward navigation slides in from the right; pops reverse this with the left-in and
         * right-out pair.
         */
        @JvmStatic
        fun setSlideAnimations(transaction: FragmentTransaction) {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }

        @JvmStatic
        fun describeCaptureIntent(intent: Intent?): String {
            return if (intent == null) "intent=null" else ("requestCapture=" + intent.getBooleanExtra("request_screen_capture", false) + " returnAfter=" + intent.getBooleanExtra("return_after_screen_capture", false))
        }

        /**
         * Guests count as logged out, and a logged-in user without balance text also sees a dash.
         */
        @JvmStatic
        fun bindBalanceCard(activity: MainActivity, card: DrawerBalanceCard) {
            val loggedIn = PelsaRenCore.hasValidSession(activity) && !PelsaRenCore.isGuest(activity)
            val validBalanceText = ActivityUtilsKt.getAccountInfo(activity)?.balanceText()
            card.setValueAndDescription(if (loggedIn) (validBalanceText ?: "—") else "—", if (loggedIn) "查看活力详情" else "登录后查看活力")
        }
    }
    /**
     * Used by openCharacter; its result is delivered to a RatingPromptListener bound to this
     * activity.
     */
    val guideLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RatingPromptListener(this))
    val sessionState: CommerceApi get() = sessionLazy.value

    /**
     * Order matters here: binding must be inflated before the toolbar, drawer and fragment wiring,
     * and the listener registrations are undone in onDestroy.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        logState("savedInstanceState=" + (bundle != null))
        PelsaRenCore.hasValidSession(this)
        binding = ActivityMainBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // The open counter only increases on a fresh start, not when the activity is recreated
        // with saved state; 3 becomes 4.
        if (bundle == null) {
            applicationContext.getSharedPreferences("rate_prompt", 0).let { prefs ->
                prefs.edit().putInt("app_open_count", prefs.getInt("app_open_count", 0) + 1).apply()
            }
        }
        screenCaptureHelper = AppUpdateController(this)
        val isFirstCreate = bundle == null
        BubbleViews.install(this, ActivityAction(this, isFirstCreate))

        PushBootstrap.startIfEligible(this)
        val speakerModels = SpeakerModelManager.getInstance(this)
        speakerModels.addListener(speakerModelListener)
        // The app-start status is posted only when the speaker model is already downloaded.
        if (speakerModels.isModelDownloaded()) SpeakerGate.getInstance(this).postStatus("app-start")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        drawerToggle = DrawerToggle(this, binding.drawerLayout, binding.toolbar)

        val arrow = drawerToggle.arrowDrawable
        val activeAccentColor = ContextCompat.getColor(this, R.color.home_accent_deep)
        val arrowPaint = arrow.paint
        // The arrow is recoloured and redrawn only when its paint differs from the accent colour.
        if (activeAccentColor != arrowPaint.color) {
            arrowPaint.color = activeAccentColor
            arrow.invalidateSelf()
        }

        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Mode 1 locks the drawer closed; updateNavigationState unlocks it on the home page.
        binding.drawerLayout.setDrawerLockMode(1)
        binding.drawerLayout.addDrawerListener(MainDrawerListener(this))
        drawerToggle.syncState()
        ActivityUtilsKt.applyToolbarStyle(this, this)

        // The app bar blurs blurTarget, clears frames with the window background and updates the
        // blur automatically.
        binding.appBarBlur.setupWith(binding.blurTarget)
            .setFrameClearDrawable(window.decorView.background)
            .setBlurRadius(20.0f)
            .setBlurAutoUpdate(true)
        val actionBarHeight = getActionBarHeight()
        // Registered with recursive true so nested child fragments trigger the same callbacks as
        // top-level ones.
        supportFragmentManager.registerFragmentLifecycleCallbacks(RecentBarListener(this, actionBarHeight), true)
        // Fragments already restored before these callbacks existed get the app-bar inset here;
        // HomeFragment is left out because home is laid out edge to edge.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment !is HomeFragment) fragment.view?.let { applyAppBarContentInset(it, actionBarHeight) }
        }
        supportFragmentManager.addOnBackStackChangedListener(BackStackChangeHandler(this))

        binding.drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.drawer_scrim))

        val density = resources.displayMetrics.density
        // Receives the display density so the listener can work in pixels when the drawer layout
        // changes.
        binding.drawerLayout.addOnLayoutChangeListener(DrawerWidthListener(density, this))
        // The panel is clipped to the outline its provider sets, which is built with the same
        // density.
        binding.drawerPanel.outlineProvider = CornerOutlineProvider(1, density)
        binding.drawerPanel.clipToOutline = true

        // Each drawer row gets its own DrawerNavAction, told apart by the integer argument.
        bindDrawerItem(this, R.id.nav_characters, DrawerNavAction(this, 4))
        bindDrawerItem(this, R.id.nav_wardrobe_preview, DrawerNavAction(this, 5))
        bindDrawerItem(this, R.id.nav_character_closet, DrawerNavAction(this, 6))
        bindDrawerItem(this, R.id.nav_warm_beans, DrawerNavAction(this, 7))
        bindDrawerItem(this, R.id.nav_orders, DrawerNavAction(this, 8))
        bindDrawerItem(this, R.id.nav_account, DrawerNavAction(this, 9))
        bindDrawerItem(this, R.id.nav_settings, DrawerNavAction(this, 10))
        bindDrawerItem(this, R.id.nav_feedback, DrawerNavAction(this, 1))
        bindDrawerItem(this, R.id.nav_about, DrawerNavAction(this, 2))
        bindDrawerItem(this, R.id.nav_membership_benefits, DrawerNavAction(this, 3))


        // Only on a fresh start; after recreation the FragmentManager restores the previous
        // fragments itself.
        if (bundle == null) showHomeFragment(HomeFragment(), getString(R.string.home_toolbar_title))
        // Posted so it runs after the current message, once the content view has been attached,
        // and it receives the saved bundle.
        binding.root.post(DispatchRunnable2(bundle, 17, this))

        SupportTickets.listeners.add(unreadListener)
        updateFeedbackBadge()
        // Results sent under screen_capture_guide reach the listener only while this activity's
        // lifecycle is at least started.
        supportFragmentManager.setFragmentResultListener("screen_capture_guide", this, RatingPromptListener(this))

        // Capture extras from the launch intent are handled once here; later intents arrive
        // through onNewIntent.
        if (bundle == null) handleCaptureIntent(intent)
        if (isFirstCreate) PelsaRenCore.trackEvent(this, AnalyticsSource.ACQUISITION, "main_activity_created")
    }

    /**
     * Removes the listeners added in onCreate so the shared lists do not keep this destroyed
     * activity.
     */
    override fun onDestroy() {
        logState("isFinishing=" + isFinishing)
        SupportTickets.listeners.remove(unreadListener)
        SpeakerModelManager.getInstance(this).listeners.remove(speakerModelListener)
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent reads, such as open_character_id in onResume and the home
     * flags in onResumeFragments, see the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logState(describeCaptureIntent(intent))
        setIntent(intent)
        handleCaptureIntent(intent)
    }

    override fun onPause() {
        // Cancels the onboarding callback posted by onResume so it cannot fire while the activity
        // is paused.
        val pending = OnboardingRegistry.activeCallback
        if (pending != null) OnboardingRegistry.mainHandler.removeCallbacks(pending)
        OnboardingRegistry.activeCallback = null
        super.onPause()

        // With usage access granted, collect the most recently foregrounded apps.
        val appOps = getSystemService("appops") as AppOpsManager
        // API 29 introduced unsafeCheckOpNoThrow, and older releases only offer checkOpNoThrow.
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            appOps.unsafeCheckOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), packageName)
        } else {
            appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), packageName)
        }
        // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode skips the usage query.
        if (mode == 0) {
            val exclusions = setOf(packageName)
            var activeApps: List<RecentActiveApp> = emptyList()
            val usageStatsManager = getSystemService("usagestats") as? UsageStatsManager
            if (usageStatsManager != null) {
                val excluded = exclusions + RecentGameDetector.EXCLUDED_PACKAGES
                val now = System.currentTimeMillis()
                // Windows are tried in order and the first one that yields candidates ends the
                // loop; a null result or a SecurityException stops the search.
                for (lookback in RecentGameDetector.LOOKBACK_WINDOWS_MS) {
                    val events = try {
                        usageStatsManager.queryEvents(now - lookback, now)
                    } catch (_: SecurityException) {
                        null
                    } ?: break
                    val event = UsageEvents.Event()
                    val foreground = ArrayList<Pair<String, Long>>()
                    while (events.hasNextEvent()) {
                        events.getNextEvent(event)
                        // A null package name here would throw.
                        val eventPackage = event.packageName!!
                        if (RecentGameDetector.isCandidate(eventPackage, excluded) &&
                            (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND ||
                                (Build.VERSION.SDK_INT >= 29 && event.eventType == UsageEvents.Event.ACTIVITY_RESUMED))
                        ) {
                            foreground.add(eventPackage to event.timeStamp)
                        }
                    }
                    // After sorting, distinctBy keeps each package's first entry, so a sorted list
                    // a, b, a, c, d gives a, b, c.
                    if (foreground.isNotEmpty()) {
                        activeApps = foreground
                            .sortedWith(SortComparator(11))
                            .distinctBy { it.first }
                            .take(3)
                            .map { RecentActiveApp(it.first, it.second) }
                        break
                    }
                }
            }
            if (activeApps.isNotEmpty()) {
                val packageManager = packageManager
                activeApps.joinToString(" | ", transform = AppLabelFormatter(this, 9, packageManager))
            }
        }
        logState("")
    }

    override fun onResume() {
        super.onResume()
        // The closet caption and its accessibility description are refreshed on every resume.
        binding.drawerShortcuts.let {
            val closetRow = it.findViewById<View>(R.id.nav_character_closet)
            val closetLabel = it.getClosetLabel()
            closetRow.findViewWithTag<TextView>("closet_caption").text = closetLabel
            closetRow.contentDescription = closetLabel
        }
        refreshWarmBeans()
        // The extra is removed before acting so a later resume does not reopen the same character,
        // and the open is posted only for ids the registry knows.
        intent.getStringExtra("open_character_id")?.let { characterId ->
            intent.removeExtra("open_character_id")
            CharacterRegistry.ensureLoaded(this)
            if (CharacterRegistry.find(characterId) != null) binding.root.post(DispatchRunnable2(this, 16, characterId))
        }
        WardrobeHost.sync(this)
        GameScreenClassifier.ensureModel(this, false)
        logState("")
        if (::binding.isInitialized) {
            // A pending action is consumed before it runs; OPEN_REFERRALS needs a non-guest
            // session and OPEN_ACCOUNT any valid session, and otherwise the pending action is
            // reset.
            when (AppHelper.pendingHomeAction(this)) {
                EntryPoint.OPEN_REFERRALS -> if (PelsaRenCore.hasValidSession(this) && !PelsaRenCore.isGuest(this)) {
                    AppHelper.consumePendingHomeAction(this, EntryPoint.OPEN_REFERRALS)
                    PelsaRenCore.logHomeAction(this, "open_referrals"); openReferrals()
                } else AppHelper.resetPendingHomeAction(this)
                EntryPoint.OPEN_ACCOUNT -> if (PelsaRenCore.hasValidSession(this)) {
                    AppHelper.consumePendingHomeAction(this, EntryPoint.OPEN_ACCOUNT)
                    PelsaRenCore.logHomeAction(this, "open_account"); showNavFragment(getString(R.string.nav_account)) { AccountFragment() }
                } else AppHelper.resetPendingHomeAction(this)
                else -> {}
            }
        }
        // Without a session the ticket list is emptied so the feedback badge turns off below.
        if (PelsaRenCore.hasValidSession(this)) {
            VitalityManager.refreshAsync(this, null)
            SupportTickets.refresh(this, lifecycleScope)
        } else SupportTickets.setTickets(this, emptyList())
        updateFeedbackBadge()
        screenCaptureHelper?.resumePendingInstall()
        // Both flags are cleared before posting, so a second resume does not send the same capture
        // request again.
        if (pendingScreenCaptureRequest) {
            logState("consume pendingScreenCaptureRequest")
            pendingScreenCaptureRequest = false
            val returnAfterCapture = returnAfterScreenCapture; returnAfterScreenCapture = false
            binding.root.post(CaptureRequestRunnable(this, null, null, returnAfterCapture))
        }
        // Only one onboarding callback is kept in the registry: the old one is removed and the new
        // one runs after 800 ms unless onPause cancels it.
        screenCaptureHelper?.let {
            val r = OnboardingRegistry.activeCallback; val h = OnboardingRegistry.mainHandler
            if (r != null) h.removeCallbacks(r)
            val newR = DispatchRunnable2(this, 14, it)
            OnboardingRegistry.activeCallback = newR
            h.postDelayed(newR, 800L)
        }
    }

    /**
     * Handles the open_daily_check_in and return_home_after_wear extras by returning to a clean
     * home page; with check-in set and home already shown, home is not reloaded and only the
     * fragment result is sent.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        val openCheckIn = intent.getBooleanExtra("open_daily_check_in", false)
        if (openCheckIn || intent.getBooleanExtra("return_home_after_wear", false)) {
            intent.removeExtra("open_daily_check_in"); intent.removeExtra("return_home_after_wear")
            // The immediate pop runs synchronously, so findFragmentById below already sees the
            // root fragment.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            binding.drawerLayout.closeDrawers()
            val home = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? HomeFragment
            if (home == null) {
                showHomeFragment(HomeFragment(), getString(R.string.home_toolbar_title))
            } else if (!openCheckIn) {
                home.reload()
            }
            if (openCheckIn) supportFragmentManager.setFragmentResult("open_daily_check_in", Bundle())
        }
    }


    override fun onStart() { super.onStart(); logState("") }
    override fun onStop() { super.onStop(); logState("") }
    /**
     * Acts only while overlays are stacked: a set ignore flag is consumed once, and a pending game
     * launch suppresses onUserLeave until its deadline passes.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (OverlayController.overlayStack.size > 0) {
            if (OverlayController.ignoreNextLeaveHint) OverlayController.ignoreNextLeaveHint = false
            else if (!OverlayController.gameLaunchPending || OverlayController.hasLaunchTimedOut()) OverlayController.onUserLeave()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(i: Int, i1: Int, intent: Intent?) {
        super.onActivityResult(i, i1, intent)
        // Results are passed on to QqAuth as well as to the default handling.
        QqAuth.onActivityResult(i, i1, intent)
    }

    /**
     * The drawer closes first, then the fragment back stack is popped, and only on the root page
     * does the default back behaviour run.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isOpen) binding.drawerLayout.close()
        else if (supportFragmentManager.backStackEntryCount > 0) handleBackNavigation()
        else super.onBackPressed()
    }

    /**
     * Does nothing unless request_screen_capture is true; both extras are removed so the same
     * intent is not acted on twice.
     */
    fun handleCaptureIntent(intent: Intent?) {
        if (intent == null || !intent.getBooleanExtra("request_screen_capture", false)) return
        logState(describeCaptureIntent(intent))
        intent.removeExtra("request_screen_capture")
        returnAfterScreenCapture = intent.getBooleanExtra("return_after_screen_capture", false)
        intent.removeExtra("return_after_screen_capture")
        // Capture counts as ready only when a media projection exists and the session has active
        // capture, a virtual display and an image reader.
        val captureReady = PelsaRenCore.mediaProjection != null && PelsaRenCore.projectionSession?.let { it.captureActive && it.virtualDisplay != null && it.imageReader != null } == true
        if (captureReady || PelsaRenCore.capturePending) { logState("skip: ready=" + captureReady + " inFlight=" + PelsaRenCore.capturePending); return }
        // The request is queued rather than started here; onResume consumes it.
        pendingScreenCaptureRequest = true; logState("queued pendingScreenCaptureRequest")
    }

    /**
     * Resolves the game, picks an installed package and starts it, recording the game in
     * RecentGameStore only after a successful launch.
     */
    fun launchRecentGame(s: String?, cachedPackage: String?) {
        logState("gameId=$s package=$cachedPackage")
        GameCatalog.ensureLoaded(this); val kt = ActivityUtilsKt.findGame(this, s)
        if (kt == null) { PelsaRenCore.showToast(this, R.string.home_recent_game_unknown); return }
        if (AppHelper.resolveInstalledPackage(this, kt, cachedPackage) == null) {
            PelsaRenCore.showToast(this, R.string.home_recent_game_not_installed); return
        }
        // Marks a launch as pending with an 8000 ms deadline, which onUserLeaveHint checks through
        // hasLaunchTimedOut.
        OverlayController.gameLaunchPending = true; OverlayController.gameLaunchDeadline = SystemClock.uptimeMillis() + 8000L
        OverlayController.handler.removeCallbacks(OverlayController.launchTimeoutRunnable)
        // The cached package is only kept when it is known to belong to this game.
        val candidatePackage = if (AppHelper.isKnownPackage(kt, cachedPackage)) cachedPackage else null
        val targetPackage = AppHelper.resolveInstalledPackage(this, kt, candidatePackage) ?: candidatePackage ?: run {
            PelsaRenCore.showToast(this, R.string.home_recent_game_launch_failed); return
        }
        // When launchWithBootstrap returns true the launch counts as done and is recorded without
        // using the launch intent below.
        val needsBootstrap = AppHelper.launchWithBootstrap(this, kt, targetPackage)
        val gameId = kt.id
        if (needsBootstrap) {
            RecentGameStore.record(this, gameId, targetPackage)
            return
        }
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK; without a launch intent from the package manager,
        // a MAIN/LAUNCHER intent limited to the package is used instead.
        val launchIntent = packageManager.getLaunchIntentForPackage(targetPackage)?.addFlags(0x10000000)
            ?: Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setPackage(targetPackage).addFlags(0x10000000)
        try {
            startActivity(launchIntent)
            RecentGameStore.record(this, gameId, targetPackage)
            return
        } catch (_: Exception) {
            // After a failed start, the bootstrap path is retried with its extra argument true,
            // and the game is recorded only if that succeeds.
            if (AppHelper.launchWithBootstrap(this, kt, targetPackage, true)) {
                RecentGameStore.record(this, gameId, targetPackage)
                return
            }
        }
        PelsaRenCore.showToast(this, R.string.home_recent_game_launch_failed)
    }

    // Builds a diagnostic snapshot of the screen-capture state.
    fun logState(s: String) {
        val sb = StringBuilder()
        sb.append("armed=false")
        sb.append(" pendingCapture=$pendingScreenCaptureRequest")
        sb.append(" returnAfterCapture=$returnAfterScreenCapture")
        val captureReady = PelsaRenCore.mediaProjection != null && PelsaRenCore.projectionSession.let { it != null && it.captureActive && it.virtualDisplay != null && it.imageReader != null }
        sb.append(" captureReady=$captureReady")
        sb.append(" captureInFlight=${PelsaRenCore.capturePending}")
        sb.append(" finishing=$isFinishing")
        // A blank argument adds no suffix, so logState("") records only the state fields.
        if (!s.isBlank()) sb.append(" | ").append(s)
        sb.toString()
    }

    /**
     * Reads actionBarSize from the theme, falling back to 56 dp; at density 3.0 that is 168 px.
     */
    fun getActionBarHeight(): Int {
        val tv = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else {
            (56 * resources.displayMetrics.density).roundToInt()
        }
    }

    /**
     * True hides the glass overlay as INVISIBLE, so it keeps its layout space, and switches the
     * blur off.
     */
    fun setAppBarOverlay(z: Boolean) {
        binding.appBarGlassOverlay.setVisibility(if (z) 4 else 0)
        binding.appBarBlur.setBlurEnabled(!z)
    }

    /**
     * Turns the toolbar title into a character switcher, but only on the root home page.
     */
    fun updateCharacterEntry() {
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (supportFragmentManager.backStackEntryCount != 0 || (current != null && current !is HomeFragment)) return

        val name = ActivityUtilsKt.currentRoleName(this)
        // This call resets the entry to its plain state first, and the block below then enables it
        // again.
        setToolbarTitleAndSubtitle(name, getString(R.string.home_switch_character_hint))

        // Characters not yet marked as seen show an unread dot.
        val allIds = BubbleViews.characterIds()
        val seenPrefs = applicationContext.getSharedPreferences("character_discovery", 0)
        val seenIds = seenPrefs.getStringSet(BubbleViews.seenCharactersKey(this), emptySet()) ?: emptySet()
        // Any id not in the seen set turns on the dot: five characters with three seen gives
        // hasNew true.
        val hasNew = (allIds - seenIds).isNotEmpty()

        with(binding) {
            toolbarCharacterChevron.setVisibility(0)
            toolbarCharacterUnread.setVisibility(if (hasNew) 0 else 8)
            toolbarCharacterEntry.setFocusable(true)
            toolbarCharacterEntry.contentDescription = getString(if (hasNew) R.string.home_switch_character_new else R.string.home_switch_character_desc, name)
            // Setting a click listener also makes the entry clickable again.
            toolbarCharacterEntry.setOnClickListener(MainClickListener(this@MainActivity, 0))
        }
    }

    fun setToolbarTitle(title: String) {
        setToolbarTitleAndSubtitle(title, null)
    }

    /**
     * Every plain title resets the character entry, so leaving home always removes its chevron,
     * dot and click handler; a null or blank subtitle is hidden.
     */
    fun setToolbarTitleAndSubtitle(title: String, s: String?) {
        with(binding) {
            toolbarCharacterEntry.setOnClickListener(null)
            toolbarCharacterEntry.setClickable(false)
            toolbarCharacterEntry.setFocusable(false)
            toolbarCharacterChevron.setVisibility(8)
            toolbarCharacterUnread.setVisibility(8)
            toolbarCharacterEntry.contentDescription = null
            toolbarTitle.text = title
            if (s == null || s.isBlank()) toolbarSubtitle.setVisibility(8)
            else { toolbarSubtitle.text = s; toolbarSubtitle.setVisibility(0) }
        }
    }

    /**
     * With a non-empty back stack it pops everything and returns without using the given fragment;
     * if home is already shown it does nothing, otherwise it replaces the container without a
     * back-stack entry.
     */
    fun showHomeFragment(fragment: HomeFragment, s: String) {
        updateCharacterEntry()
        if (supportFragmentManager.backStackEntryCount > 0) { supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); return }
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.javaClass == HomeFragment::class.java) return
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragmentContainer, fragment)
        }
    }

    /**
     * Fragment types not listed here leave the current toolbar title unchanged.
     */
    fun syncToolbarTitle() {
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        ActivityUtilsKt.applyToolbarStyle(this, this)
        when (current) {
            is HomeFragment -> updateCharacterEntry()
            is InteractionGamesFragment -> setToolbarTitle(getString(R.string.interaction_games_title))
            is HotMobileGamesFragment -> setToolbarTitle(getString(R.string.home_hot_games_title))
            is CharacterListFragment -> setToolbarTitle(getString(R.string.character_page_heading))
            is CharacterDetailFragment -> setToolbarTitle(current.titleText)
            is HelpFragment -> setToolbarTitle(getString(R.string.nav_help))
            is AffectionFragment -> setToolbarTitle(getString(R.string.nav_affection))
            is AccountFragment -> setToolbarTitle(getString(R.string.nav_account))
            is SettingsFragment -> setToolbarTitle(getString(R.string.nav_settings))
            is FeedbackFragment -> setToolbarTitleAndSubtitle(getString(R.string.nav_feedback), getString(R.string.feedback_subtitle))
            is AboutFragment -> setToolbarTitle(getString(R.string.nav_about))
        }
    }

    /**
     * The factory is always called, even when the current fragment already has the target's type,
     * in which case only the title is updated.
     */
    fun showNavFragment(s: String, factory: () -> Fragment) {
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val targetFragment = factory()
        if (current != null && current.javaClass == targetFragment.javaClass) { setToolbarTitle(s); return }
        setToolbarTitle(s)
        when {
            // From the root, the current fragment is hidden rather than removed, so popping the
            // new entry shows it again; with no current fragment nothing is committed.
            supportFragmentManager.backStackEntryCount == 0 -> {
                if (current == null) return
                supportFragmentManager.commit {
                    setReorderingAllowed(false)
                    setSlideAnimations(this)
                    hide(current)
                    add(R.id.fragmentContainer, targetFragment)
                    addToBackStack(null)
                }
            }
            // When the only entry is named home, the page is replaced without pushing another
            // entry, so back still returns to the same place.
            supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "home" -> {
                supportFragmentManager.commit {
                    setReorderingAllowed(false)
                    setSlideAnimations(this)
                    replace(R.id.fragmentContainer, targetFragment)
                }
            }
            else -> {
                // Otherwise the stack is popped back past the home entry before the new page is
                // pushed, which keeps the stack shallow.
                supportFragmentManager.popBackStack("home", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.commit {
                    setReorderingAllowed(false)
                    setSlideAnimations(this)
                    replace(R.id.fragmentContainer, targetFragment)
                    addToBackStack(null)
                }
            }
        }
    }

    /**
     * A visible mini game on top of the stack is suspended instead of being popped directly.
     */
    fun handleBackNavigation() {
        if (binding.drawerLayout.isOpen) { binding.drawerLayout.close(); return }
        if (supportFragmentManager.backStackEntryCount > 0) {
            val top = supportFragmentManager.fragments.lastOrNull { it.isVisible }
            if (top is MiniGameFragment) {
                val miniGame = top
                val kb = DrawerNavAction(this, 0)
                // A running mini game is suspended first; the pop happens once that finishes.
                if (!miniGame.isExiting) {
                    miniGame.isExiting = true
                    miniGame.timerJob?.cancel()
                    miniGame.player?.stop()
                    miniGame.playSession.running = false
                    miniGame.bridgeJob?.cancel()
                    miniGame.dispatchEvent("suspend", JSONObject())
                    ListenerRegistry.release(miniGame.registryKey)
                    if (OverlayController.isPlaying) OverlayController.stopPlaying()
                    miniGame.lifecycleScope.launch(block = MiniGameSuspender(miniGame, kb))
                }
                return
            }
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Derives the home state from an empty back stack with HomeFragment in the container, then
     * sets drawer lock, app bar, system bars and the navigation icon to match.
     */
    fun updateNavigationState() {
        if (!::drawerToggle.isInitialized) return
        val canGoBack = supportFragmentManager.backStackEntryCount > 0
        val isHome = !canGoBack && supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment
        // Home is drawn edge to edge; other pages get the blurred app bar.
        binding.drawerLayout.setDrawerLockMode(if (isHome) 0 else 1)
        binding.appBarBlur.visibility = if (isHome) 8 else 0
        // Home draws behind the system bars, while other pages fit inside them.
        WindowCompat.setDecorFitsSystemWindows(window, !isHome)
        binding.drawerLayout.setFitsSystemWindows(!isHome)
        binding.drawerLayout.setStatusBarBackgroundColor(0)
        if (isHome) {
            (binding.mainContent.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.setMargins(0, 0, 0, 0); binding.mainContent.layoutParams = it }
        }
        ViewCompat.requestApplyInsets(binding.drawerLayout)
        if (isHome) {
            window.statusBarColor = 0
            window.navigationBarColor = 0
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        } else {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.home_bg_primary)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val hasOverlay = current is MiniGameFragment || current is MiniGameCatalogFragment || current is InteractionGamesFragment
        // Game-related pages with a back stack get a black back icon (-16777216 is opaque black);
        // everything else uses the accent colour.
        val iconColor = if (canGoBack && hasOverlay) -16777216 else ContextCompat.getColor(this, R.color.home_accent_deep)
        if (canGoBack) {
            // With entries on the stack the drawer indicator is replaced by a back arrow whose
            // clicks go to a MainClickListener.
            drawerToggle.setIndicatorEnabled(false)
            drawerToggle.navigationClickListener = MainClickListener(this, 1)
            binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            binding.toolbar.setNavigationContentDescription(R.string.nav_back)
            binding.toolbar.navigationIcon?.setTint(iconColor)
        } else {
            drawerToggle.navigationClickListener = null
            // On the root page the indicator is restored and syncState redraws the drawer icon.
            drawerToggle.setIndicatorEnabled(true)
            drawerToggle.syncState()
            binding.toolbar.navigationIcon?.setTint(iconColor)
        }
        updateFeedbackBadge()
    }

    fun openCharacter(characterId: String) {
        if (characterOpenInProgress) return
        characterOpenInProgress = true
        guideLauncher2.launch(ActivityNavigator.buildUrlIntent(this, characterId))
    }

    fun selectCharacter(characterId: String) = openCharacter(characterId)

    fun launchGame(gameId: String?, launchPackage: String?) = launchRecentGame(gameId, launchPackage)

    fun bindBalanceCard(card: DrawerBalanceCard) = bindBalanceCard(this, card)

    /**
     * The game id is passed to the fragment under the game_id argument.
     */
    fun openMiniGame(gameId: String) {
        showFragment(MiniGameFragment().apply { arguments = Bundle().apply { putString("game_id", gameId) } }, "小游戏")
    }

    /**
     * A signed-in non-guest user goes straight to referrals; everyone else is sent to login.
     */
    fun openReferrals() {
        if (PelsaRenCore.hasValidSession(this) && !PelsaRenCore.isGuest(this)) startActivity(Intent(this, ReferralActivity::class.java))
        else {
            // Remember the referral request so it can resume after login.
            val pendingAction = EntryPoint.OPEN_REFERRALS
            // The pending action is saved with the time it was set, so the referral request can
            // resume after login.
            applicationContext.getSharedPreferences("pelsaren_pending_home_action", 0).edit()
                .putString("action", "OPEN_REFERRALS").putLong("set_at_ms", System.currentTimeMillis()).apply()
            startActivity(ActivityNavigator.createLoginIntent(this, pendingAction, false, "drawer_referral", false, 0))
        }
    }

    /**
     * From the root, the current fragment is hidden and kept under the new one; deeper pages are
     * replaced, and in both cases a back-stack entry is added.
     */
    fun showFragment(um: Fragment, s: String) {
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (current != null && current.javaClass == um.javaClass) { setToolbarTitle(s); return }
        setToolbarTitle(s)
        supportFragmentManager.commit {
            setReorderingAllowed(false)
            setSlideAnimations(this)
            if (current != null && supportFragmentManager.backStackEntryCount == 0) { hide(current); add(R.id.fragmentContainer, um) }
            else replace(R.id.fragmentContainer, um)
            addToBackStack(null)
        }
    }
}
