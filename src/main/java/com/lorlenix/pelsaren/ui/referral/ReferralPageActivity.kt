package com.lorlenix.pelsaren.ui.referral

import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.pelsaren.InviteCodeAction
import app.pelsaren.MenuItemClickAction
import app.pelsaren.PelsaRenCore
import app.pelsaren.AnalyticsSource
import app.pelsaren.HomeState
import app.pelsaren.ReferralPageLambda
import app.pelsaren.ReferralRefreshTask
import app.pelsaren.ReferralReward
import app.pelsaren.ReferralRequestJob
import app.pelsaren.ReferralSession
import app.pelsaren.ReferralViewFactory
import app.pelsaren.RewardRepository
import app.pelsaren.TaskRunner
import app.pelsaren.bindInviteCode
import app.pelsaren.ButtonClickHandler
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The invite page (ReferralActivity) and the invite-rewards page (ReferralExperiencesActivity):
 * the user's invite code (copy, share), the rewards with their trial windows, and the rules.
 * Only a signed-in, non-guest user with the current privacy consent gets a referral session
 * (RewardRepository.getSession); otherwise the page closes. The views are built in code by
 * ReferralViewFactory.
 */
abstract class ReferralPageActivity : SecondaryPageActivity() {
    abstract fun isExperienceMode(): Boolean

    internal val referralApi: RewardRepository by lazy { ReferralPageLambda(this, 0).invoke() as RewardRepository }
    val viewFactory: ReferralViewFactory by lazy { ReferralPageLambda(this, 7).invoke() as ReferralViewFactory }

    /** The session the page was loaded for; null once the login is gone. */
    var currentReferral: ReferralSession? = null
    var referralInfo: HomeState? = null
    /** elapsedRealtime when referralInfo arrived, to advance its server time. */
    var loadedAtMillis: Long = 0L
    /** Ids of trials that have ended since the load. */
    var expandedIds: Set<String> = emptySet()
    @JvmField var showAllCards = false
    var loading = false
    var activeRequestId = 0L
    var errorMessage: String? = null
    var message: String? = null
    var inviteCode: String = ""
    /** The invitations ("date · outcome", RewardRepository.fetchInvitations), once loaded from the menu. */
    var records: List<String>? = null

    private lateinit var content: LinearLayout
    private var refreshJob: Job? = null

    internal fun referralApi(): RewardRepository = referralApi

    /** A 14 sp, regular, primary-colour label (the factory's defaults). */
    private fun label(text: String) = ReferralViewFactory.`createLabel$default`(viewFactory, text, 14f, false, 0, 14)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = runCatching { referralApi.getSession() }.getOrElse {
            PelsaRenCore.showToast(this, it.message ?: "请先登录正式账号")
            finish()
            return
        }
        currentReferral = session
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = viewFactory.dp(16)
            setPadding(pad, pad, pad, pad)
        }
        title = if (isExperienceMode()) "邀请体验" else "邀请好友"
        // The shared toolbar (title, back) is the action bar that holds the 邀请记录 item.
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setupToolbar(root, title.toString(), ButtonClickHandler { finish(); kotlin.Unit })
        setContentView(root.apply { addView(ScrollView(this@ReferralPageActivity).apply { addView(content) }) })
        trackView(if (isExperienceMode()) "referral_experiences_view" else "referral_view")
        refresh(null)
        refreshJob = lifecycleScope.launch { ReferralRefreshTask(this@ReferralPageActivity).run(this) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // As the membership page's orders item: always in the action bar; a tap loads the records (MenuItemClickAction).
        menu.add("邀请记录").apply { setShowAsAction(2) }.setOnMenuItemClickListener(MenuItemClickAction(this, 2))
        return true
    }

    /** The invitation records of [session], drawn below the rewards. */
    fun loadRecords(session: ReferralSession) = startLoad {
        val list = referralApi.fetchInvitations(session)
        if (currentReferral == session) records = list
    }

    override fun onDestroy() {
        refreshJob?.cancel()
        super.onDestroy()
    }

    fun trackView(event: String) {
        PelsaRenCore.trackEvent(this, AnalyticsSource.PRODUCT, event)
    }

    /** Reloads the page data; the argument is unused. */
    fun refresh(unused: Any?) {
        val session = currentReferral ?: return
        startLoad { loadReferralState(this, session) }
    }

    fun reloadReferral() = refresh(null)

    /** Runs one request; only the latest one may clear loading and redraw (ReferralRequestJob). */
    fun startLoad(action: suspend () -> Unit) {
        activeRequestId += 1
        val requestId = activeRequestId
        loading = true
        errorMessage = null
        render()
        lifecycleScope.launch { ReferralRequestJob(action, this@ReferralPageActivity, requestId).run() }
    }

    /** A changed login: drops the loaded data and keeps the new session (null closes the page). */
    fun resetState(session: ReferralSession?) {
        currentReferral = session
        referralInfo = null
        records = null
        expandedIds = emptySet()
        activeRequestId += 1
        loading = false
    }

    fun render() {
        if (isDestroyed || !::content.isInitialized) return
        renderContent()
    }

    fun renderContent() {
        if (!::content.isInitialized) return
        content.removeAllViews()
        val f = viewFactory
        if (loading && referralInfo == null) {
            content.addView(label("加载中…"))
        }
        errorMessage?.let { content.addView(label(it)) }
        message?.let { content.addView(label(it)) }
        val home = referralInfo ?: return
        if (!home.enabled) {
            content.addView(label("邀请活动暂未开放"))
            content.addView(f.createButton("活动规则", ReferralPageLambda(this, 1)))
            return
        }
        val codeCard = f.createCard()
        codeCard.addView(label("我的邀请码"))
        codeCard.addView(label(home.code ?: "—"))
        codeCard.addView(label("本月还可邀请 ${home.remaining} 人"))
        home.code?.let { code ->
            val row = f.createHorizontalRow()
            row.addView(copyButton(code, 1, "复制"))
            row.addView(copyButton(code, 0, "分享"))
            codeCard.addView(row)
        }
        content.addView(codeCard)
        // Until a code is bound, a friend's invite code can be entered and bound (bindInviteCode).
        if (home.canBind) {
            val bindCard = f.createCard()
            bindCard.addView(label("填写好友的邀请码"))
            val input = EditText(this).apply {
                setText(inviteCode)
                hint = "8位邀请码"
                doAfterTextChanged { inviteCode = it?.toString().orEmpty() }
            }
            bindCard.addView(input)
            bindCard.addView(label("绑定").apply {
                setOnClickListener { currentReferral?.let { session -> startLoad { bindInviteCode(session, inviteCode) } } }
            })
            content.addView(bindCard)
        }
        // The server time advances with the device clock since the load.
        val now = SystemClock.elapsedRealtime() + home.serverTime - loadedAtMillis
        val allRewards = home.rewards.filterIsInstance<ReferralReward>()
        val rewards = if (showAllCards) allRewards else allRewards.take(3)
        for (reward in rewards) {
            val card = f.createCard()
            val roleText = if (reward.role == "INVITER") "邀请奖励" else "受邀奖励"
            card.addView(label("$roleText · ${reward.seconds / 86_400} 天体验"))
            val trial = reward.trial
            // In the store's words: an AVAILABLE reward is unused, any other state used or void.
            val unused = reward.state == "AVAILABLE"
            val state = when {
                trial == null -> if (unused) "未使用" else "已使用或失效"
                trial.revoked -> "已失效"
                trial.id in expandedIds || trial.endsAt <= now -> "体验已结束"
                trial.isActiveAt(now) -> "体验中"
                else -> if (unused) "未使用" else "已使用或失效"
            }
            card.addView(label(state))
            // An unused reward opens the store with it (TaskRunner case 15), where an outfit is chosen for it.
            val session = currentReferral
            if (unused && trial == null && session != null) card.setOnClickListener { TaskRunner(this, reward.id, session, 15).invoke() }
            content.addView(card)
        }
        records?.let { list ->
            content.addView(label("邀请记录"))
            list.forEach { content.addView(label(it)) }
        }
        if (home.rewards.size > 3) {
            content.addView(f.createButton(if (showAllCards) "收起" else "查看全部", ReferralPageLambda(this, 6)))
        }
        content.addView(f.createButton("活动规则", ReferralPageLambda(this, 1)))
        content.addView(f.createButton("刷新", ReferralPageLambda(this, 5)))
        content.addView(f.createButton("返回", ReferralPageLambda(this, 4)))
    }

    private fun copyButton(code: String, mode: Int, text: String): View =
        label(text).apply {
            setOnClickListener { InviteCodeAction(code, this@ReferralPageActivity, mode).invoke() }
        }

    companion object {
        /** Read by Java callers as a companion access; carries no state. */
        @JvmField
        val DEFAULT_MODE: Int = 0

        @JvmField
        val `$stable`: Int = 0

        /** Loads the referral home for the session; a result for an older session is dropped. */
        @JvmStatic
        suspend fun loadReferralState(activity: ReferralPageActivity, session: ReferralSession?) {
            val current = session ?: activity.currentReferral ?: return
            activity.referralApi.checkSession(current)
            val home = activity.referralApi.fetchHome(current)
            if (activity.currentReferral != current) return
            activity.referralInfo = home
            activity.loadedAtMillis = SystemClock.elapsedRealtime()
            activity.expandedIds = emptySet()
        }

        /** Tells the user that a reward's outfit trial was activated. */
        @JvmStatic
        fun showActivationNotice(activity: ReferralPageActivity, session: ReferralSession, title: String) {
            if (activity.isFinishing || activity.currentReferral != session) return
            AlertDialog.Builder(activity)
                .setTitle("体验已开启")
                .setMessage("「$title」已可试穿，去衣橱看看吧")
                .setPositiveButton("好的", null)
                .show()
        }
    }
}
