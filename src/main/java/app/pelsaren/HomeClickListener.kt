/*
 * Routes clicks on home screen controls to their actions, choosing the branch by the integer fixed
 * when each listener is built. Many branches first check the session, anonymity or the capture
 * state, and either show the login sheet with a source tag or open the feature. All shared state
 * lives on the HomeFragment and in PelsaRenCore, so the listener holds only the fragment and the
 * action id. The fallback branch builds the game-companion bottom sheet. It moves three of the
 * fragment's own sections into the sheet and restyles them, then passes every saved original value
 * to CompanionSheetDismissListener.
 */
package app.pelsaren

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.adventure.AdventureActivity
import com.lorlenix.pelsaren.chat.ChatActivity
import com.lorlenix.pelsaren.databinding.ItemGameCompanionModeBinding
import com.lorlenix.pelsaren.databinding.ViewGameCompanionModesBinding
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedActivity
import com.lorlenix.pelsaren.ui.minigames.MiniGameCatalogFragment

import kotlinx.coroutines.launch

/**
 * One class serves many home controls. Any actionId outside 0 to 18, such as a negative value or
 * 19, falls through to the else branch and opens the companion sheet.
 */
class HomeClickListener(val fragment: HomeFragment, val actionId: Int) : View.OnClickListener {
    /**
     * A new Intent, fragment or sheet is created on every click, so nothing here is cached between
     * clicks except the companion dialog reference in the else branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // When a projection is already active, the click stops it instead of starting one.
                // The header is refreshed only if the fragment's view still exists.
                if (PelsaRenCore.isProjectionReady()) {
                    PelsaRenCore.releaseProjection()
                    if (fragment.isViewReady()) {
                        fragment.refreshHomeHeader()
                    }
                } else {
                    // The analytics event is sent before the pending checks, so it is recorded
                    // even when the capture request below is skipped.
                    PelsaRenCore.sendAnalyticsEvent(
                        fragment.requireContext(),
                        AnalyticsSource.PRODUCT,
                        "screen_share_entry_click",
                        AnalyticsProps(null, null, null, null, null, "screen_capture", null, null, "home", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                    )
                    // A capture request is queued only when neither PelsaRenCore nor the fragment
                    // already has one pending. A second click while one is waiting therefore does
                    // nothing beyond the analytics event.
                    if (!PelsaRenCore.capturePending) {
                        val homeFragmentAction = HomeFragmentAction(fragment, 9)
                        if (!fragment.screenCapturePending) {
                            fragment.screenShareSession = homeFragmentAction
                            // The flags are set before resumePendingOverlayCheck is called, so
                            // that call runs with screen capture marked pending and any voice-call
                            // request cleared.
                            fragment.screenCapturePending = true
                            fragment.voiceCallPending = false
                            fragment.resumePendingOverlayCheck()
                        }
                    }
                }
            }
            1 -> {
                val applicationContext = fragment.requireContext().applicationContext
                // The stored token is trimmed, and an empty result counts as missing. For example,
                // a stored value of "  " becomes "", then null, so the login sheet opens with
                // source "adventure".
                val accessToken = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
                    .getString("access_token", null)
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                if (accessToken == null) {
                    LoginBottomSheet.showLoginSheet(fragment.childFragmentManager, "adventure")
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), AdventureActivity::class.java))
                }
            }
            2 -> {
                // Actions 2 and 3 behave identically.
                fragment.openRadio()
            }
            3 -> {
                fragment.openRadio()
            }
            4 -> {
                // Life feed needs both a valid session and a non-guest account; failing either
                // check shows the login sheet tagged "life_feed".
                if (PelsaRenCore.hasValidSession(fragment.requireContext()) && !PelsaRenCore.isGuest(fragment.requireContext())) {
                    val activity = fragment.activity as? MainActivity
                    if (activity != null) {
                        // The same slide animations are given both through ActivityOptions and
                        // through overridePendingTransition after startActivity.
                        val slideTransition = ActivityOptions.makeCustomAnimation(activity, R.anim.life_feed_slide_in_right, R.anim.life_feed_slide_out_left)
                        activity.startActivity(Intent(activity, LifeFeedActivity::class.java), slideTransition.toBundle())
                        activity.overridePendingTransition(R.anim.life_feed_slide_in_right, R.anim.life_feed_slide_out_left)
                    }
                } else {
                    LoginBottomSheet.showLoginSheet(fragment.childFragmentManager, "life_feed")
                }
            }
            5 -> {
                // If the host activity is not a MainActivity, the click is silently ignored, as in
                // the other navigation branches.
                val activity = fragment.activity as? MainActivity
                if (activity != null) {
                    val interactionGamesTitle = activity.getString(R.string.interaction_games_title)
                    activity.showFragment(InteractionGamesFragment(), interactionGamesTitle)
                }
            }
            6 -> {
                // With no tab selected the position is -1, getTabAt returns null, and the tag
                // check fails, so the hot games screen opens.
                val tab = fragment.binding.playTabs.getTabAt(fragment.binding.playTabs.selectedTabPosition)
                if (tab?.tag == "mini") {
                    val activity = fragment.activity as? MainActivity
                    if (activity != null) {
                        // The mini game catalog uses a fixed title string, while the hot games
                        // branch reads its title from resources.
                        activity.showFragment(MiniGameCatalogFragment(), "趣味互动")
                    }
                } else {
                    val activity = fragment.activity as? MainActivity
                    if (activity != null) {
                        val homeHotGamesTitle = activity.getString(R.string.home_hot_games_title)
                        activity.showFragment(HotMobileGamesFragment(), homeHotGamesTitle)
                    }
                }
            }
            7 -> {
                // Anonymous users get the login sheet tagged "home_vitality"; everyone else gets
                // the vitality sheet.
                if (fragment.isAnonymous()) {
                    LoginBottomSheet.showLoginSheet(fragment.childFragmentManager, "home_vitality")
                } else {
                    VitalityBottomSheet.Companion.show(fragment.childFragmentManager)
                }
            }
            8 -> {
                if (fragment.isAnonymous()) {
                    LoginBottomSheet.showLoginSheet(fragment.childFragmentManager, "home_affection")
                } else {
                    val context = fragment.requireContext()
                    val stageContext = fragment.requireContext()
                    // The affection score and stage label are first formatted into one string.
                    // That string is then embedded in the summary text shown as a toast.
                    val affectionWithStage = stageContext.getString(
                        R.string.home_affection_with_stage,
                        BubbleViews.getAffectionScore(stageContext),
                        BubbleViews.getStageLabel(stageContext)
                    )
                    val summary = fragment.getString(R.string.home_affection_summary, affectionWithStage)
                    PelsaRenCore.showToast(context, summary)
                }
            }
            9 -> {
                fragment.refreshHomeState(true)
            }
            10 -> {
                // An anonymous user starts a voice call only while the overlay is visible.
                // Otherwise the pending home action keys are cleared before the login sheet tagged
                // "companion_start" is shown.
                if (fragment.isAnonymous()) {
                    if (!OverlayController.overlayVisible) {
                        // Both "action" and "set_at_ms" are removed in one edit, written
                        // asynchronously by apply().
                        fragment.requireContext().applicationContext.getSharedPreferences("pelsaren_pending_home_action", 0).edit().remove("action").remove("set_at_ms").apply()
                        PelsaRenCore.sendAnalyticsEvent(fragment.requireContext(), AnalyticsSource.ACQUISITION, "companion_start_clicked_anonymous")
                        LoginBottomSheet.showLoginSheet(fragment.childFragmentManager, "companion_start")
                    } else {
                        fragment.startVoiceCall()
                    }
                } else {
                    fragment.startVoiceCall()
                }
            }
            11 -> {
                fragment.startActivity(Intent(fragment.requireContext(), ChatActivity::class.java))
            }
            // Actions 12 and 13 share the overlay permission request, and 14 and 15 share the
            // usage access request.
            13, 12 -> {
                fragment.requestOverlayPermission()
            }
            14, 15 -> {
                fragment.requestUsageAccess()
            }
            16 -> {
                // firstRun is flipped first, and every later line reads the new value: true means
                // the capability details are shown.
                fragment.firstRun = !fragment.firstRun
                // 0 and 8 are View.VISIBLE and View.GONE. For example, if firstRun becomes true,
                // the value is 0, the group becomes visible and the arrow rotates to -90 degrees.
                val detailsVisibility = if (fragment.firstRun) 0 else 8
                // The 220 ms layout transition starts only when the visibility will really change,
                // so a no-op toggle does not animate.
                if (fragment.binding.groupCapabilityDetails.visibility != detailsVisibility) {
                    TransitionManager.beginDelayedTransition(fragment.binding.homeContent, AutoTransition().setDuration(220))
                }
                fragment.binding.groupCapabilityDetails.visibility = detailsVisibility
                fragment.binding.ivCapabilityExpand.animate().rotation(if (fragment.firstRun) -90.0f else 90.0f).setDuration(160).start()
                // The content description names the action the next tap will take: collapse when
                // expanded, expand when collapsed.
                fragment.binding.ivCapabilityExpand.contentDescription = fragment.getString(if (fragment.firstRun) R.string.home_capability_collapse else R.string.home_capability_expand)
            }
            17 -> {
                val activity = fragment.activity as? MainActivity
                if (activity != null) {
                    activity.binding.drawerLayout.open()
                }
            }
            18 -> {
                fragment.openWardrobe(null)
            }
            else -> {
                // While a dialog reference is stored in gameCompanionDialog, further clicks build
                // nothing. This keeps the moved sections from being taken a second time.
                if (fragment.gameCompanionDialog == null) {
                    val context = fragment.requireContext()
                    val density = fragment.resources.displayMetrics.density
                    val linearLayout = LinearLayout(context)
                    // Orientation 1 is LinearLayout.VERTICAL, so the handle and the moved sections
                    // stack top to bottom.
                    linearLayout.setOrientation(1)
                    val horizontalPadding = (16 * density).toInt()
                    // Sizes are in dp converted to pixels by truncation. For example, at density
                    // 2.75, 16dp gives 44px and 24dp gives 66px.
                    linearLayout.setPadding(horizontalPadding, (12 * density).toInt(), horizontalPadding, (24 * density).toInt())
                    val dialog = BottomSheetDialog(context, R.style.Theme_PelsaRen_BottomSheetDialog)

                    // Drag handle at the top of the sheet
                    val handle = View(context)
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor("#D9CDD1"))
                    gradientDrawable.cornerRadius = 2 * density
                    handle.background = gradientDrawable
                    // The handle is 36 by 4 dp and centred horizontally (gravity 1). Accessibility
                    // mode 2 hides it from accessibility services.
                    handle.importantForAccessibility = 2
                    val handleParams = LinearLayout.LayoutParams((36 * density).toInt(), (4 * density).toInt())
                    handleParams.gravity = 1
                    handleParams.bottomMargin = (10 * density).toInt()
                    linearLayout.addView(handle, handleParams)

                    // Remember the section's original look so the dismiss listener can restore it
                    val groupRecentGames = fragment.binding.groupRecentGames
                    // Background, padding, text, text size, typeface and icon visibility are
                    // captured before any restyling, because the dismiss listener receives these
                    // exact values.
                    val savedBackground = groupRecentGames.background
                    val savedPadding = intArrayOf(
                        groupRecentGames.paddingLeft,
                        groupRecentGames.paddingTop,
                        groupRecentGames.paddingRight,
                        groupRecentGames.paddingBottom
                    )
                    val tvPlayTogether = fragment.binding.tvPlayTogether
                    val savedText = tvPlayTogether.text
                    val savedTextSize = tvPlayTogether.textSize
                    val savedTypeface = tvPlayTogether.typeface
                    val ivPlayTogether = fragment.binding.ivPlayTogether
                    val savedIconVisibility = ivPlayTogether.visibility
                    groupRecentGames.background = null
                    groupRecentGames.setPadding(0, 0, 0, 0)
                    tvPlayTogether.text = "游戏陪玩"
                    tvPlayTogether.textSize = 20.0f
                    tvPlayTogether.typeface = Typeface.DEFAULT_BOLD
                    // The icon is set to GONE (8), and the title becomes a bold 20sp accessibility
                    // heading while inside the sheet.
                    ivPlayTogether.visibility = 8
                    ViewCompat.setAccessibilityHeading(tvPlayTogether, true)

                    val modesBinding = ViewGameCompanionModesBinding.inflate(fragment.layoutInflater, groupRecentGames, false)
                    // The modes panel is inserted just before playTabs. If playTabs is not a
                    // child, indexOfChild returns -1 and addView appends the panel at the end.
                    groupRecentGames.addView(modesBinding.root, groupRecentGames.indexOfChild(fragment.binding.playTabs))
                    val modesContext = modesBinding.root.context
                    val modesDensity = modesContext.resources.displayMetrics.density
                    val gameModeTrigger = modesBinding.gameModeTrigger
                    val accentColor = ContextCompat.getColor(modesContext, R.color.game_companion_mode_accent)
                    val secondaryColor = ContextCompat.getColor(modesContext, R.color.text_secondary)
                    // The trigger's rounded background is inset 5dp at top and bottom, so it looks
                    // shorter than the view's touch area.
                    gameModeTrigger.background = InsetDrawable(
                        HomeFragment.roundedBackground(modesContext, modesDensity, R.color.game_companion_mode_trigger_bg, 10),
                        0,
                        HomeFragment.scaleDp(5, modesDensity),
                        0,
                        HomeFragment.scaleDp(5, modesDensity)
                    )
                    gameModeTrigger.setPadding(HomeFragment.scaleDp(10, modesDensity), 0, HomeFragment.scaleDp(10, modesDensity), 0)

                    val modeList = LinearLayout(modesContext)
                    modeList.setOrientation(1)
                    modeList.setPadding(HomeFragment.scaleDp(5, modesDensity), HomeFragment.scaleDp(5, modesDensity), HomeFragment.scaleDp(5, modesDensity), HomeFragment.scaleDp(5, modesDensity))
                    // The popup starts with width 0 and WRAP_CONTENT (-2) height, and is
                    // focusable. It is also outside-touchable, and mode 2 means it does not need
                    // the input method.
                    val popupWindow = PopupWindow(modeList, 0, -2, true)
                    popupWindow.setBackgroundDrawable(HomeFragment.roundedBackground(modesContext, modesDensity, R.color.bg_surface, 15))
                    popupWindow.elevation = HomeFragment.scaleDp(8, modesDensity).toFloat()
                    popupWindow.isOutsideTouchable = true
                    popupWindow.inputMethodMode = 2

                    // Rows are inflated straight into modeList in CompanionMode.entries order.
                    // Each mode is paired with its binding so the popup click listener can reach
                    // every row later.
                    val modeRows = CompanionMode.entries.map { mode ->
                        val itemBinding = ItemGameCompanionModeBinding.inflate(fragment.layoutInflater, modeList, true)
                        itemBinding.modeName.setText(mode.label)
                        itemBinding.modeDescription.setText(mode.description)
                        // Only the AUTO row shows the recommended badge.
                        if (mode == CompanionMode.AUTO) {
                            itemBinding.modeRecommended.visibility = 0
                            itemBinding.modeRecommended.background = HomeFragment.roundedBackground(modesContext, modesDensity, R.color.game_companion_mode_badge, 20)
                        }
                        itemBinding.root.setOnClickListener(ModeSelectClickListener(modesContext, mode, fragment, modesBinding, gameModeTrigger, popupWindow))
                        Pair(mode, itemBinding)
                    }

                    // The trigger's label and content description reflect the mode saved for this
                    // context at the moment the sheet is built.
                    val currentModeLabel = fragment.getString(CompanionMode.current(modesContext).label)
                    modesBinding.gameModeCurrent.text = currentModeLabel
                    gameModeTrigger.contentDescription = fragment.getString(R.string.game_mode_current, currentModeLabel)
                    popupWindow.setOnDismissListener(ModesDismissListener(gameModeTrigger, modesBinding))
                    gameModeTrigger.setOnClickListener(
                        CompanionModePopupClickListener(modesContext, ArrayList(modeRows), popupWindow, modesBinding, gameModeTrigger, accentColor, secondaryColor, modesDensity)
                    )

                    val apiBaseUrl = "https://api.service.example".trim().trimEnd('/')
                    // The modes panel starts hidden (8). It is shown immediately only when a cache
                    // entry exists, its key equals the normalised base URL, it is within the
                    // five-minute window, and it has l3GameModesEnabled.
                    modesBinding.root.visibility = 8
                    if (!apiBaseUrl.isBlank()) {
                        val cacheKey = apiBaseUrl.trim().trimEnd('/')
                        // Cached capabilities are trusted for five minutes
                        val cachedCapabilities = if (!cacheKey.isBlank()) {
                            val cacheEntry = AuthApi.cachedConfig
                            if (cacheEntry != null && cacheEntry.first == cacheKey) {
                                // This step expects the cached value to be a CachedCapabilities;
                                // any other type makes the cast throw.
                                val cached = cacheEntry.second as CachedCapabilities
                                // For example, an entry fetched 290000 ms ago passes and is used,
                                // while one fetched 301000 ms ago yields null and leaves the panel
                                // hidden.
                                if (System.currentTimeMillis() - cached.fetchedAtMs <= 300000L) cached.capabilities else null
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (cachedCapabilities != null && cachedCapabilities.l3GameModesEnabled) {
                            modesBinding.root.visibility = 0
                        }
                        // The update runs in the view lifecycle scope, so it is cancelled if the
                        // fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            CompanionModesPanelUpdater(apiBaseUrl, modesBinding, popupWindow).update()
                        }
                    }

                    val playContent = fragment.binding.playContent
                    // The original height is kept for the dismiss listener. The play area is then
                    // fixed at 184dp, for example 552px at density 3.
                    val savedPlayContentHeight = playContent.layoutParams.height
                    val playContentParams = playContent.layoutParams
                    playContentParams.height = (184 * density).toInt()
                    playContent.layoutParams = playContentParams

                    // Sections moved into the sheet; their original place is kept for restoring
                    val movedSections = listOf<ViewGroup>(
                        fragment.binding.groupRecentGames,
                        fragment.binding.featuredInteractionHeader,
                        fragment.binding.featuredInteractionDeck
                    )
                    // Parents, indices and layout params are all recorded before any section is
                    // removed, so the indices describe the untouched layout.
                    val originalParents = movedSections.map { it.parent as ViewGroup }
                    val originalIndices = movedSections.mapIndexed { index, section -> originalParents[index].indexOfChild(section) }
                    val originalLayoutParams = movedSections.map { it.layoutParams }
                    // Each section must leave its current parent first, because a view can have
                    // only one parent and addView would otherwise throw.
                    for (section in movedSections) {
                        (section.parent as ViewGroup).removeView(section)
                        linearLayout.addView(section, LinearLayout.LayoutParams(-1, -2))
                    }

                    val scrollView = ScrollView(context)
                    scrollView.setBackgroundResource(R.drawable.bg_bottom_sheet_surface_rounded)
                    // The scroll view does not stretch its content to fill the viewport, and it
                    // hides the vertical scrollbar.
                    scrollView.isFillViewport = false
                    scrollView.isVerticalScrollBarEnabled = false
                    scrollView.addView(linearLayout)
                    dialog.setContentView(scrollView)
                    val contentPadding = wi.a(scrollView)
                    // The same call runs once now and again when the dialog is shown, each time
                    // with the value captured from the scroll view before showing.
                    val applyInsets = { wi.d(scrollView, scrollView, contentPadding) }
                    applyInsets()
                    dialog.setOnShowListener { applyInsets() }
                    // The dismiss listener gets the popup plus every saved value, parent, index
                    // and layout param, so it can put each moved section back where it was.
                    dialog.setOnDismissListener(
                        CompanionSheetDismissListener(
                            popupWindow, groupRecentGames, modesBinding, playContent, savedBackground,
                            savedPadding, tvPlayTogether, savedText, savedTextSize, savedTypeface,
                            ivPlayTogether, savedIconVisibility, movedSections, fragment,
                            savedPlayContentHeight, originalParents, originalIndices, originalLayoutParams
                        )
                    )
                    // The dialog is stored before it is shown, which closes the guard above
                    // against a second build.
                    fragment.gameCompanionDialog = dialog
                    // lastGameList is cleared right before the play games are repopulated while
                    // the sections sit in the sheet.
                    fragment.lastGameList = null
                    fragment.populatePlayGames(true)
                    dialog.show()
                    // State 3 is BottomSheetBehavior.STATE_EXPANDED, set after show so the sheet
                    // opens fully expanded.
                    dialog.behavior.state = 3
                }
            }
        }
    }
}
