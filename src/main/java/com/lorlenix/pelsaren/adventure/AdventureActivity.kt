/*
 * Runs a role-play flow with a catalog home, a story intro, a chat-style session and a records
 * list, all drawn into the single `stage` container. Each page is drawn by a render method that
 * first calls `switchPage`, which clears the stage and drops page-scoped references. Every server
 * call goes through `request`, which ignores calls while `busy`, finishes the activity if the
 * account namespace changed, reuses a stored `request_id` for an identical body, shows a typed
 * turn at once, then launches `loadAdventure`. Pending requests live in SharedPreferences keyed by
 * namespace and path, read by `readCachedResponse` and `loadCatalog` and removed by
 * `clearPendingRequest`. `onCreate` must build the shared chrome before the first request, because
 * `showFeedback` touches those views.
 */
package com.lorlenix.pelsaren.adventure

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivityChatBinding
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity
import app.pelsaren.ActivityUtilsKt
import app.pelsaren.AdventureActionTask
import app.pelsaren.AdventureClickHandler
import app.pelsaren.SingleArgCallback
import app.pelsaren.AdventureClickListener
import app.pelsaren.ReferenceAdapter
import app.pelsaren.loadAdventure
import app.pelsaren.AdventureNavigation
import com.google.android.material.bottomsheet.BottomSheetDialog as AdventureSheet
import app.pelsaren.AdventureTurnCallback
import app.pelsaren.ApiClient
import app.pelsaren.BackPressCallback
import app.pelsaren.CatalogPageCallback
import app.pelsaren.CatalogResponseCallback
import app.pelsaren.ChatHistoryAdapter
import app.pelsaren.ChromeLayoutListener
import app.pelsaren.DispatchTask
import app.pelsaren.ItemSelectListener
import app.pelsaren.LayoutChangeHandler
import app.pelsaren.LoadingProgressBar
import app.pelsaren.OutfitStateCache
import app.pelsaren.PageRenderAction
import app.pelsaren.ProductionGenres
import app.pelsaren.RequestPageId
import app.pelsaren.ViewFactory
import app.pelsaren.accent
import app.pelsaren.background
import app.pelsaren.button
import app.pelsaren.cardList
import app.pelsaren.column
import app.pelsaren.cover
import app.pelsaren.divider
import app.pelsaren.dp
import app.pelsaren.label
import app.pelsaren.rounded
import app.pelsaren.row
import app.pelsaren.secondary
import app.pelsaren.WindowInsetsListener
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * 角色扮演二级页面。
 */
class AdventureActivity : SecondaryPageActivity() {

    /**
     * Catalog payload read by `renderHome`, `renderRecords`, `renderIntro` and `handleBack`; while
     * it is null, `renderHome` and `renderRecords` load the catalog instead of drawing.
     */
    var catalogJson: JSONObject? = null
    /**
     * Current session payload, replaced by `renderSession`; its `id`, `revision`, `phase` and
     * `choices` drive turn submission, the choice tray and the composer's enabled state.
     */
    @JvmField var session: JSONObject? = null
    /**
     * Story shown on the intro page, written to the saved-state bundle as a JSON string and parsed
     * back in `onCreate` (a parse failure leaves it null).
     */
    @JvmField var storyContext: JSONObject? = null
    lateinit var ui: ViewFactory
    lateinit var storage: ApiClient
    lateinit var root: LinearLayout
    lateinit var toolbar: View
    lateinit var heading: TextView
    lateinit var stage: FrameLayout
    lateinit var feedback: LinearLayout
    lateinit var status: TextView
    lateinit var pageLoading: LoadingProgressBar
    lateinit var centerLoading: LinearLayout
    lateinit var centerLoadingLabel: TextView
    lateinit var retry: TextView
    /**
     * Non-null only while the session page is shown: `renderSession` inflates it, `switchPage`
     * sets it back to null, and `updateComposer` does nothing while it is null.
     */
    var binding: ActivityChatBinding? = null
    @JvmField var adapter: ChatHistoryAdapter? = null
    /**
     * `timeline`, `choices` and `extra` are views built by `renderSession` and nulled by
     * `switchPage`, so code that uses them must null-check after a page change.
     */
    var timeline: LinearLayout? = null
    var choices: LinearLayout? = null
    var extra: LinearLayout? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var sheetDialog: AdventureSheet? = null
    /**
     * Retry action last passed to `showFeedback`, kept so the retry label can run it.
     */
    @JvmField var retryRequest: (() -> Any?)? = null
    /**
     * Set by `request` before the network call is launched; while true, new requests and turns are
     * ignored, back finishes the activity and the composer and choice buttons are disabled.
     */
    @JvmField var busy = false
    /**
     * Taken from a session's `vip` flag when present and kept across recreation; it picks the cost
     * line on the intro page.
     */
    var vipBenefitApplied = false
    /**
     * Genre filter for the home list; `renderHome` resets it to the all-genres value when the
     * current catalog no longer has that genre.
     */
    @JvmField var filter = "全部"
    /**
     * Home list scroll state, captured by `switchPage` when leaving the home page and handed back
     * to the new list in `renderHome`.
     */
    @JvmField var restoredListState: Parcelable? = null
    @JvmField var page = RequestPageId.HOME
    /**
     * Page a session was opened from; it is saved as `session_from`, and when restoring a session
     * it becomes RECORDS only if the saved value was RECORDS, otherwise HOME.
     */
    @JvmField var sourcePage = page

    /**
     * 会话页草稿在输入框销毁后保留。
     */
    @JvmField var draftText = ""
    /**
     * Fixed in `onCreate` from `currentNamespace()`; `request` compares it with a fresh value to
     * notice an account change, and it prefixes every pending-request key and is itself the
     * catalog's pending key.
     */
    var sessionNamespace = ""
    /**
     * Preferences are created lazily on first use, and `preferences()` casts the lazy value to
     * `SharedPreferences`.
     */
    val pendingStore = lazy(AdventureActionTask(this, 1))

    /** Preference key of the pending request for one path in the current namespace. */
    fun pendingKey(requestedPage: String): String = "$sessionNamespace|$requestedPage"

    /**
     * Tries the path-specific key first and falls back to the bare namespace key. The stored
     * envelope's body is returned only when its `path` equals `requestedPage`. Bad JSON or a
     * missing `path`/`body` gives null through `runCatching`. Example: namespace "N" and page "/p"
     * are looked up under "N|/p", then under "N".
     */
    fun readCachedResponse(requestedPage: String): JSONObject? {
        val raw = preferences().getString(pendingKey(requestedPage), null)
            ?: preferences().getString(sessionNamespace, null)
            ?: return null
        return runCatching {
            val envelope = JSONObject(raw)
            if (envelope.getString("path") == requestedPage) {
                envelope.getJSONObject("body")
            } else {
                null
            }
        }.getOrNull()
    }

    /** Removes the stored pending request for this path once it carries the same request id. */
    fun clearPendingRequest(requestedPage: String, body: JSONObject) {
        // Both possible keys are checked. An entry is removed only when its path matches and its
        // body's `request_id` equals the given body's, so a newer pending request for the same
        // path stays stored.
        for (key in listOf(pendingKey(requestedPage), sessionNamespace)) {
            val raw = preferences().getString(key, null) ?: continue
            val matches = runCatching {
                val envelope = JSONObject(raw)
                envelope.getString("path") == requestedPage &&
                    envelope.getJSONObject("body").optString("request_id") == body.optString("request_id")
            }.getOrDefault(false)
            if (matches) {
                // `commit()` writes synchronously, so the removal is on disk before this method
                // returns.
                preferences().edit().remove(key).commit()
            }
        }
    }

    /**
     * 角色扮演 API 统一入口。
     *
     * 请求体与本地缓存的待完成请求一致时复用其 request_id。续写请求会立即显示一条本地用户消息。
     */
    fun request(
        path: String,
        body: JSONObject?,
        consume: (Any?) -> Any?,
    ) {
        // A second call while one request is in flight returns without doing anything, and the
        // callback is never invoked.
        if (busy) return
        // The signed-in account or base address changed since `onCreate`, so stored pending keys
        // belong to another namespace; the activity closes instead of sending.
        if (sessionNamespace != currentNamespace()) {
            finish()
            return
        }
        // The stored id is reused only when both bodies have the same number of keys and every key
        // except `request_id` has an equal value. Example: stored {request_id: A,
        // expected_revision: 3, text: "hi"} and new {request_id: B, expected_revision: 3, text:
        // "hi"} make the body carry A, so a repeated turn is sent with its first id.
        if (body != null) {
            val cached = readCachedResponse(path)
            if (
                cached != null &&
                cached.length() == body.length() &&
                body.keys().asSequence()
                    .filter { key -> key != "request_id" }
                    .none { key -> cached.opt(key) != body.opt(key) }
            ) {
                body.put(
                    "request_id",
                    cached.getString("request_id"),
                )
            }
        }
        // Only bodies sent to a path containing "/turns" are treated as turns and get the
        // immediate local message.
        val turnSubmission = body != null && path.contains("/turns")
        if (turnSubmission) {
            // A blank `text` falls back to the label of the session choice whose `id` equals the
            // body's `command`, and then to a fixed "continue" label. Example: command "c2" with
            // choices [{id: "c2", label: "L"}] shows "L".
            val text = body!!.optString("text").ifBlank {
                toObjectList(session?.optJSONArray("choices"))
                    .firstOrNull { choice ->
                        choice.optString("id") == body.optString("command")
                    }
                    ?.optString("label")
                    ?: "继续"
            }
            val activeAdapter = adapter
            if (activeAdapter != null) {
                // 在服务端返回前先显示这条用户消息。
                val requestId = body.getString("request_id")
                // translateFromIndex is set one past the current message count. With 4 messages it becomes
                // 5.
                activeAdapter.translateFromIndex = activeAdapter.prefixMessages.size + 1
                activeAdapter.startTime = 0L
                activeAdapter.translationCache.clear()
                // The pending message uses the id "pending-<request_id>"; `renderSession` later
                // sets `prologue` to null once the server's messages arrive.
                activeAdapter.prologue = JSONObject()
                    .put("id", "pending-$requestId")
                    .put("speaker", "user")
                    .put("text", text)
                activeAdapter.statusText = ""
                activeAdapter.suffixMessages = emptyList()
                activeAdapter.statusTapHandler = null
                activeAdapter.refreshMessages()
            }
            // Only typed turns clear the draft and input; a command-only choice leaves what the
            // user was typing.
            if (body.has("text")) {
                draftText = ""
                binding?.chatInput?.setText("")
            }
        }
        // Set before the loading text is shown so `showFeedback` and `updateComposer` already see
        // the request as in flight.
        busy = true
        // Only the part before '?' is compared, so "/api/adventures/catalog?pending_request_id=x"
        // still counts as a catalog load.
        val isCatalog = path.substringBefore('?') == "/api/adventures/catalog"
        // True only when a session exists and its `task` key is present and not JSON null; a
        // missing session gives null, which is not equal to false.
        val isResume = !isCatalog && session?.isNull("task") == false
        val message = when {
            isCatalog -> "正在加载故事…"
            isResume -> "正在推进故事…"
            else -> "正在连接小暖…"
        }
        // With `busy` true this hides the feedback row, shows the thin progress bar and, on an
        // empty stage, the centered spinner.
        showFeedback(message, null, true)
        updateComposer()
        // Runs in `lifecycleScope`, so the coroutine is cancelled when the activity is destroyed;
        // `consume` and the turn flag are passed through to `loadAdventure`.
        lifecycleScope.launch { loadAdventure(this@AdventureActivity, body, path, turnSubmission, consume) }
    }

    /** [request] for Java-side callbacks (TaskRunner's page loads). */
    fun sendRequest(path: String, body: JSONObject?, callback: SingleArgCallback) = request(path, body) { callback.invoke(it) }

    /**
     * Draws the home page from `catalogJson`, or triggers a catalog reload instead when there is
     * none yet.
     */
    fun renderHome() {
        val data = catalogJson ?: return reloadCatalog()
        switchPage(RequestPageId.HOME, "角色扮演")

        val content = ui.column(0)
        // The resume card uses the first session in catalog order whose phase is not finished;
        // with none, no card is added.
        val latest = toObjectList(data.optJSONArray("sessions"))
            .firstOrNull {
                it.optString("phase") != "finished"
            }
        if (latest != null) {
            val resume = ui.row()
            resume.setBackground(ui.rounded(-3604))
            resume.setPadding(ui.dp(16), ui.dp(12), ui.dp(12), ui.dp(12))
            resume.setOnClickListener(AdventureClickHandler(this, 1, latest))
            val texts = ui.column(0)
            texts.addView(ui.label("继续上次", 12f, muted = true))
            texts.addView(ui.label(latest.optString("title"), 16f, bold = true).apply {
                maxLines = 2
            })
            val latestPhase = latest.optString("phase")
            texts.addView(ui.label(
                when (latestPhase) {
                    "finished" -> "故事已完结 · 可以回看"
                    "preview" -> "故事开场 · 接着上次继续"
                    else -> "进度已保存 · 随时继续"
                },
                12f,
                muted = true,
            ))
            resume.addView(texts, LinearLayout.LayoutParams(0, -2, 1f))
            resume.addView(ui.label("继续 ›", 14f).apply { setTextColor(ui.accent) })
            val resumeParams = LinearLayout.LayoutParams(-1, -2)
            resumeParams.setMargins(ui.dp(20), ui.dp(12), ui.dp(20), ui.dp(20))
            content.addView(resume, resumeParams)
        }

        val stories = toObjectList(data.optJSONArray("stories"))
        val titleBar = ui.row()
        titleBar.setPadding(ui.dp(20), ui.dp(8), ui.dp(20), ui.dp(12))
        titleBar.addView(
            ui.label("全部剧本", 19f, bold = true),
            LinearLayout.LayoutParams(0, -2, 1f),
        )
        // The records page (探索记录) opens from the title bar's "记录".
        titleBar.addView(ui.button("记录", ReferenceAdapter(3, this), false))
        content.addView(titleBar)

        // Genres start with the all-genres entry, followed by each story's normalized genre in
        // first-seen order. Example: stories in genres [A, B, A] give [all, A, B].
        val genres = listOf("全部") +
            stories.map { ProductionGenres.normalize(it.optString("genre")) }.distinct()
        if (filter !in genres) filter = "全部"
        // With only one real genre (list size 2) the filter row is left out, because it could not
        // change the list.
        if (genres.size > 2) {
            val genreRow = ui.row()
            genres.forEach { genre ->
                val button = ui.button(genre, AdventureNavigation(this, genre, 1), false)
                button.setTextColor(if (genre == filter) ui.accent else ui.secondary)
                if (genre == filter) button.setTypeface(button.typeface, Typeface.BOLD)
                genreRow.addView(button)
            }
            val scroll = HorizontalScrollView(this)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.addView(genreRow)
            content.addView(scroll)
        }

        val filtered = ArrayList<JSONObject>()
        for (candidate in stories) {
            // Stories are kept when the filter is all-genres or when their normalized genre equals
            // it.
            if (filter != "全部" && ProductionGenres.normalize(candidate.optString("genre")) != filter) continue
            filtered.add(candidate)
        }
        if (filtered.isEmpty()) {
            content.addView(ui.label("下一段故事，正在准备中\n已有的经历可以从「记录」中继续。", 14f, muted = true).apply {
                gravity = Gravity.CENTER; setPadding(ui.dp(20), ui.dp(40), ui.dp(20), ui.dp(40))
            })
            content.addView(ui.button("刷新", AdventureActionTask(this, 2), false))
        } else {
            // The list gets weight 1 with zero height so it fills the rest of the column; with no
            // matching stories an empty-state label and a refresh button are shown instead.
            recyclerView = ui.cardList(filtered, ItemSelectListener(this, 2), false)
            content.addView(
                recyclerView,
                LinearLayout.LayoutParams(-1, 0, 1f),
            )
            // 恢复离开首页前保存的列表位置。
            recyclerView?.layoutManager?.onRestoreInstanceState(restoredListState)
        }
        stage.addView(content)
    }

    /**
     * Compares the previous and new session ids to decide whether the existing chat views can be
     * reused. When the page is already SESSION, views exist and the id is unchanged, only the
     * messages, header, choices and composer are refreshed. Otherwise the page is switched and the
     * chat layout is rebuilt.
     */
    fun renderSession(data: JSONObject) {
        val previousId = session?.optString("id")
        session = data
        if (data.has("vip")) {
            vipBenefitApplied = data.optBoolean("vip")
        }
        val sameSession = this.binding != null &&
            page == RequestPageId.SESSION &&
            previousId == data.optString("id")

        if (!sameSession) {
            switchPage(RequestPageId.SESSION, "小暖")
            // Inflated with the stage as the layout-params parent but not attached; it is added to
            // the stage only after all extra views are inserted.
            val binding = ActivityChatBinding.inflate(layoutInflater, stage, false)
            this.binding = binding
            val background = Color.rgb(252, 248, 249)
            binding.root.setBackgroundColor(background)

            binding.chatWallpaper.isVisible = false
            binding.chatAppBarGlass.isVisible = false
            // Both blur containers lose their background, elevation, outline clipping and margins
            // so they sit flat against the page color.
            listOf(binding.chatAppBarBlur, binding.chatComposerBlur).forEach { blurView ->
                blurView.background = null
                blurView.elevation = 0f
                blurView.clipToOutline = false
                (blurView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        0,
                        0,
                        0,
                        0,
                    )
                    marginStart = 0
                    marginEnd = 0
                }.also {
                    blurView.layoutParams = it
                }
            }
            binding.chatAppBarBlur.setBackgroundColor(background)
            binding.chatComposer.setBackgroundColor(background)
            binding.chatComposer.gravity = Gravity.CENTER_VERTICAL
            binding.chatComposer.setPadding(ui.dp(12), ui.dp(6), ui.dp(12), ui.dp(12))
            binding.chatInput.background = ui.rounded(background).apply {
                cornerRadius = ui.dp(24).toFloat()
                setStroke(ui.dp(1), Color.rgb(234, 218, 225))
            }
            binding.chatInput.minHeight = ui.dp(40)
            binding.chatSend.cornerRadius = ui.dp(22)
            binding.chatSend.insetTop = 0
            binding.chatSend.insetBottom = 0
            (binding.chatSend.layoutParams as LinearLayout.LayoutParams).apply {
                width = ui.dp(60)
                height = ui.dp(40)
                marginStart = ui.dp(8)
            }.also {
                binding.chatSend.layoutParams = it
            }
            binding.toolbarTitle.setTextSize(18f)
            binding.toolbarTitle.maxLines = 1
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            binding.toolbar.setNavigationOnClickListener(AdventureClickListener(this, 2))
            binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.text_primary))
            binding.chatVoiceMode.setImageResource(R.drawable.ic_adventure_journal)
            binding.chatVoiceMode.contentDescription = "冒险手记"
            binding.chatVoiceMode.setOnClickListener(AdventureClickListener(this, 3))
            binding.chatVoiceBadge.isVisible = false
            binding.toolbarAiSubtitle.text = "内容由AI生成"
            binding.toolbarAiSubtitle.setTextSize(10f)
            (binding.toolbarAiSubtitle.layoutParams as LinearLayout.LayoutParams).apply { topMargin += ui.dp(2) }.also {
                binding.toolbarAiSubtitle.layoutParams = it
            }
            // The adventure chat has no image or emoji picker.
            binding.chatPickImage.isVisible = false
            binding.chatPickEmoji.isVisible = false
            binding.chatInput.hint = "描述你的行动…"
            // Typed input is capped at 1500 characters.
            binding.chatInput.filters = arrayOf(InputFilter.LengthFilter(1500))
            binding.chatSend.setOnClickListener(AdventureClickHandler(binding, 3, this))

            adapter = ChatHistoryAdapter(ActivityUtilsKt.currentCharacterId(this))
            // Only for this character id is the outfit palette applied to the message factory; the
            // factory is refreshed only when the palette differs from the one it already holds.
            if (ActivityUtilsKt.currentCharacterId(this) == "xiaonuan") {
                val activeAdapter = adapter
                if (activeAdapter != null) {
                    val palette = OutfitStateCache.resolveOutfitState(this)
                    val style = activeAdapter.messageFactory
                    if (palette != style.layoutHelper) {
                        style.layoutHelper = palette
                        style.refresh()
                    }
                    activeAdapter.notifyDataSetChanged()
                }
            }
            binding.chatList.layoutManager = LinearLayoutManager(this)
            binding.chatList.adapter = adapter
            binding.chatList.addOnLayoutChangeListener(LayoutChangeHandler(binding, this, 0))
            binding.chatAppBarBlur.layoutParams = binding.chatAppBarBlur.layoutParams.apply { height = ui.dp(56) }
            binding.chatTopChrome.addView(ui.divider())
            val header = ui.column(0).apply { setBackgroundColor(background) }
            timeline = header
            binding.chatContent.addView(header, 0, LinearLayout.LayoutParams(-1, -2))
            (pageLoading.parent as? ViewGroup)?.removeView(pageLoading)
            binding.chatContent.addView(pageLoading, 0, LinearLayout.LayoutParams(-1, ui.dp(2)))
            binding.chatTopChrome.addOnLayoutChangeListener(ChromeLayoutListener(0, binding))
            binding.chatList.setPadding(0, 0, 0, ui.dp(8))

            choices = ui.column(0).apply { setBackgroundColor(background) }
            extra = ui.column(0)
            // The choice tray goes at the composer's old index and `extra` right after it, giving
            // the order tray, extra panel, composer.
            val composerIndex = binding.chatContent.indexOfChild(binding.chatComposerBlur)
            binding.chatContent.addView(choices, composerIndex)
            binding.chatContent.addView(extra, composerIndex + 1)
            stage.addView(binding.root)
        }

        val binding = this.binding
        if (binding != null) {
            // Restores the saved draft and puts the cursor at its end.
            binding.chatInput.setText(draftText)
            binding.chatInput.setSelection(binding.chatInput.text.length)

            val activeAdapter = adapter
            if (activeAdapter != null) {
                // `display_messages` is preferred; without it `messages` is required, and
                // `getJSONArray` throws if that is missing too.
                val messages = data.optJSONArray("display_messages")
                    ?: data.getJSONArray("messages")
                // 收到完整会话后以服务端消息为准，撤回本地的待发送消息。
                activeAdapter.prefixMessages = ChatHistoryAdapter.toJsonObjectList(messages)
                activeAdapter.prologue = null
                activeAdapter.suffixMessages = emptyList()
                activeAdapter.statusText = ""
                activeAdapter.statusTapHandler = null
                activeAdapter.refreshMessages()
            }

            val current = session
            val header = timeline
            if (current != null && header != null) {
                header.removeAllViews()
                binding.toolbarTitle.text = current.optString("title")

                val summaryRow = ui.row()
                val budget = current.optJSONObject("turn_budget")
                // No `turn_budget` shows nothing; a finished session shows turns used; otherwise
                // remaining/limit. Example: remaining 3 and limit 10 show "3/10".
                val visibleTurns = if (budget == null) ""
                else if (current.optString("phase") == "finished") {
                    "共 ${budget.optInt("used")} 回合"
                } else "剩余 ${budget.optInt("remaining")}/${budget.optInt("limit")} 回合"
                summaryRow.setBackgroundColor(Color.rgb(253, 248, 246))
                summaryRow.setPadding(ui.dp(16), ui.dp(7), ui.dp(16), ui.dp(7))
                val location = ui.label(current.optString("location"), 14f, bold = true).apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_adventure_location, 0, 0, 0)
                    compoundDrawablePadding = ui.dp(7)
                    gravity = Gravity.CENTER_VERTICAL
                }
                summaryRow.addView(location, LinearLayout.LayoutParams(0, -2, 1f))
                if (visibleTurns.isNotEmpty()) summaryRow.addView(ui.label(visibleTurns, 13f))
                header.addView(summaryRow)
                header.addView(ui.divider())
            }

            val latest = session
            val tray = choices
            if (latest != null && tray != null) {
                tray.removeAllViews()
                extra?.removeAllViews()
                val choiceItems = toObjectList(latest.optJSONArray("choices"))
                // Choices appear only in the active phase with at least one choice, and every
                // button is disabled while a request is in flight.
                if (latest.optString("phase") == "active" && choiceItems.isNotEmpty()) {
                    val row = ui.row()
                    row.setPadding(ui.dp(12), ui.dp(4), ui.dp(8), ui.dp(2))
                    val options = choiceItems.map { choice ->
                        choice.getString("id") to choice.getString("label")
                    }
                    val enabled = !busy
                    val onChoice = ItemSelectListener(this, 6)
                    val scroll = HorizontalScrollView(ui.context)
                    scroll.isHorizontalScrollBarEnabled = false
                    val buttons = ui.row()
                    for ((choiceId, label) in options) {
                        // 常见的长选项在按钮上显示为短文案，完整文案保留在无障碍描述中。
                        val compact = when (label) {
                            "和小暖商量接下来的办法" -> "和小暖商量"
                            "观察眼前的情况" -> "观察周围"
                            else -> label
                        }
                        // Each button dispatches its own choice id through the shared select
                        // listener.
                        val button = ui.button(compact, DispatchTask(onChoice, 1, choiceId), false).apply {
                            textSize = 13f
                            isSingleLine = true
                            isEnabled = enabled
                            contentDescription = label
                            setPadding(ui.dp(13), 0, ui.dp(13), 0)
                            minHeight = 0
                            minimumHeight = 0
                            insetTop = ui.dp(5)
                            insetBottom = ui.dp(5)
                            cornerRadius = ui.dp(24)
                            setTextColor(Color.rgb(54, 43, 48))
                            backgroundTintList = ColorStateList.valueOf(Color.rgb(255, 251, 252))
                            strokeColor = ColorStateList.valueOf(Color.rgb(239, 197, 210))
                            strokeWidth = ui.dp(1)
                        }
                        buttons.addView(button, LinearLayout.LayoutParams(-2, ui.dp(46)).apply { marginEnd = ui.dp(8) })
                    }
                    scroll.addView(buttons)
                    row.addView(scroll, LinearLayout.LayoutParams(-1, -2))
                    tray.addView(ui.divider())
                    tray.addView(row)
                }

                // A finished session gets a closing panel in `extra` with a button leading back
                // toward a new story.
                if (latest.optString("phase") == "finished") {
                    val panel = ui.column(16)
                    panel.addView(ui.label("这一程，我们一起走过了", 17f, bold = true))
                    panel.addView(ui.label("故事已保存，可从探索记录中回看。", 12f, muted = true))
                    panel.addView(
                        ui.button("寻找下一段故事", AdventureActionTask(this, 3), true),
                        LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(8) },
                    )
                    extra?.addView(panel)
                }
                updateComposer()
            }

            updateComposer()
        }
    }

    /**
     * Draws the intro for one catalog story and remembers it in `storyContext` so it survives
     * recreation.
     */
    fun renderIntro(story: JSONObject) {
        storyContext = story
        switchPage(RequestPageId.INTRO, "剧本介绍")

        val content = ui.column(0)
        val body = ui.column(20)
        body.addView(ui.cover(story.optString("id"), story.optString("genre"), story.optString("cover_url"), LinearLayout.LayoutParams(-1, ui.dp(174))))
        body.addView(
            ui.label(story.optString("genre"), 12f, muted = true),
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(20) },
        )
        body.addView(
            ui.label(story.optString("title"), 24f, bold = true),
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(8) },
        )
        body.addView(
            ui.label(story.optString("summary"), 15f),
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(22) },
        )
        val opening = story.optString("opening")
        // The opening section appears only when the story has non-blank opening text.
        if (!opening.isBlank()) {
            body.addView(
                ui.label("故事从这里开始", 12f, muted = true),
                LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(24) },
            )
            body.addView(
                ui.label(opening, 15f),
                LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(8) },
            )
        }
        val scroll = ScrollView(this).apply {
            addView(body)
            isVerticalScrollBarEnabled = false
        }
        content.addView(scroll, LinearLayout.LayoutParams(-1, 0, 1f))

        val actions = ui.column(20)
        // The last session for this story is looked up in the catalog's `latest_by_story` map by
        // story id; a missing catalog or entry yields an empty id.
        val latestSessionId = catalogJson
            ?.optJSONObject("latest_by_story")
            ?.optString(story.getString("id"))
            ?: ""
        // With a previous session there is a "continue" button above a "restart" button; without
        // one only the "start" button appears. The last argument of `ui.button` follows the same
        // condition.
        if (!latestSessionId.isBlank()) {
            actions.addView(
                ui.button("继续上一回", AdventureNavigation(this, latestSessionId, 2), true),
                LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = ui.dp(8) },
            )
        }
        val startLabel = if (latestSessionId.isBlank()) "一起出发" else "重新开始"
        actions.addView(
            ui.button(startLabel, DispatchTask(this, 0, story), latestSessionId.isBlank()),
            LinearLayout.LayoutParams(-1, -2),
        )
        // The cost line reflects the VIP flag last received from a session or restored from saved
        // state.
        val cost = ui.label(
            if (vipBenefitApplied) "VIP 全场剧本免活力" else "开局消耗 10 点活力",
            11f,
            muted = true,
        )
        cost.gravity = Gravity.CENTER
        cost.setPadding(0, ui.dp(8), 0, 0)
        actions.addView(cost)
        content.addView(actions)
        stage.addView(content)
    }

    /** Loads an exact historical session. */
    fun loadSessionById(sessionId: String) {
        // No body is sent, so there is no `request_id` reuse and no local pending message; the
        // session id goes to the callback.
        request(
            "/api/adventures/sessions/$sessionId",
            null,
            AdventureTurnCallback(this@AdventureActivity, sessionId),
        )
    }

    /**
     * Sends a turn to the current session. The draft is saved first because `request` clears the
     * input for typed turns. A new UUID is generated each time, but `request` replaces it with the
     * stored id when the rest of the body matches a pending turn. `expected_revision` comes from
     * the session, and `getInt` throws if it is missing.
     */
    fun sendSessionTurn(text: String? = null, command: String? = null) {
        if (busy) return
        val current = session ?: return
        draftText = binding?.chatInput?.text?.toString() ?: ""
        val body = JSONObject()
            .put("request_id", UUID.randomUUID().toString())
            .put("expected_revision", current.getInt("revision"))
        if (text != null) {
            body.put("text", text)
        }
        if (command != null) {
            body.put("command", command)
        }
        request(
            "/api/adventures/sessions/" + current.getString("id") + "/turns",
            body,
            AdventureTurnCallback(text, this),
        )
    }

    /**
     * Draws the records page, loading the catalog first when it is not yet available.
     */
    fun renderRecords() {
        val data = catalogJson ?: return loadCatalog(PageRenderAction(3, this))
        switchPage(RequestPageId.RECORDS, "探索记录")
        val content = ui.column(0)
        val sessions = toObjectList(data.optJSONArray("sessions"))
        if (sessions.isEmpty()) {
            content.addView(ui.label("还没有共同经历的故事\n选一段故事，和小暖一起出发吧。", 15f, muted = true).apply { gravity = Gravity.CENTER; setPadding(ui.dp(20), ui.dp(56), ui.dp(20), 0) })
        } else content.addView(ui.cardList(sessions, ItemSelectListener(this, 5), true), LinearLayout.LayoutParams(-1, 0, 1f))
        // When the catalog omits `more_sessions`, the "load earlier" button is shown only if
        // exactly 50 sessions came back.
        if (data.optBoolean("more_sessions", sessions.size == 50)) {
            content.addView(ui.button("加载更早的记录", CatalogPageCallback(this, sessions, data, 0), false))
        }
        stage.addView(content)
    }

    fun showHome() = renderHome()

    fun prefs(): SharedPreferences = preferences()

    /** Preference key of the pending request for [path] ([pendingKey]). */
    fun cacheKeyFor(path: String): String = pendingKey(path)

    fun reloadCatalog() {
        loadCatalog(PageRenderAction(2, this))
    }

    fun showStatus(message: String) {
        showFeedback(message, null, true)
    }

    /**
     * Back while a request is in flight closes the activity from any page. The intro and records
     * pages return home, reloading the catalog when it is missing. The session page saves the
     * draft, hides the keyboard and reloads the catalog before leaving.
     */
    fun handleBack() {
        if (busy) {
            finish()
            return
        }
        when (page) {
            RequestPageId.HOME -> finish()
            RequestPageId.INTRO, RequestPageId.RECORDS -> {
                if (catalogJson != null) {
                    renderHome()
                } else { reloadCatalog() }
            }

            RequestPageId.SESSION -> {
                draftText = binding?.chatInput?.text?.toString() ?: ""
                ViewCompat.getWindowInsetsController(root)?.hide(WindowInsetsCompat.Type.ime())
                loadCatalog(AdventureActionTask(this, 0))
            }
        }
    }

    /** Loads the catalog, resuming a stored pending request id when there is one. */
    fun loadCatalog(onLoaded: () -> Any?) {
        // Only the bare namespace key is read here. The stored id must parse as a UUID; anything
        // else falls back to the plain catalog path. Example: a stored id
        // "123e4567-e89b-12d3-a456-426614174000" becomes
        // "/api/adventures/catalog?pending_request_id=123e4567-e89b-12d3-a456-426614174000".
        val raw = preferences().getString(sessionNamespace, null)
        val pendingId = if (raw != null) {
            runCatching {
                UUID.fromString(JSONObject(raw).getJSONObject("body").getString("request_id"))
            }.getOrNull()
        } else null
        val path = if (pendingId == null) "/api/adventures/catalog"
        else "/api/adventures/catalog?pending_request_id=$pendingId"
        request(path, null, CatalogResponseCallback(raw, this, onLoaded, 0))
    }

    /**
     * Routes a status message. Off the session page it uses the inline feedback row; on the
     * session page it uses a snackbar when `announce` is set. Both appear only when not busy and
     * the message is non-blank. Busy state also decides whether the progress bar and the centered
     * spinner show.
     */
    fun showFeedback(message: String, retryAction: (() -> Any?)?, announce: Boolean) {
        status.text = message
        retryRequest = retryAction
        feedback.visibility =
            if (page != RequestPageId.SESSION && !busy && !message.isBlank()) View.VISIBLE else View.GONE
        if (page == RequestPageId.SESSION && !busy && !message.isBlank() && announce) {
            Snackbar.make(stage, message, Snackbar.LENGTH_LONG).apply {
                if (retryAction != null) setAction("重试", AdventureClickHandler(this@AdventureActivity, 2, retryAction))
                show()
            }
        }
        pageLoading.visibility = if (busy) View.VISIBLE else View.INVISIBLE
        // The centered spinner is ignored when checking for content, so it appears only while busy
        // on an otherwise empty stage and is detached in every other case.
        val hasContent = (0 until stage.childCount).any { stage.getChildAt(it) !== centerLoading }
        if (busy && !hasContent) {
            centerLoadingLabel.text = message.ifBlank { "正在加载故事…" }
            if (centerLoading.parent == null) {
                stage.addView(centerLoading, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
            }
            centerLoading.visibility = View.VISIBLE
        } else {
            (centerLoading.parent as? ViewGroup)?.removeView(centerLoading)
        }
        // The retry label shows only when an action was given and no request is running.
        retry.visibility = if (retryAction == null || busy) View.GONE else View.VISIBLE
    }

    /**
     * Acting is allowed in the active phase, or in preview while `preview_remaining` is above
     * zero. Example: preview with 0 remaining hides the composer. Input and send are disabled
     * while busy, and the choice tray also hides while the keyboard is visible.
     */
    fun updateComposer() {
        val activeBinding = binding ?: return
        val data = session ?: return
        val phase = data.optString("phase")
        val previewRemaining = data.optInt("preview_remaining")
        val canAct = phase == "active" ||
            (phase == "preview" && previewRemaining > 0)
        activeBinding.chatComposerBlur.isVisible = canAct
        activeBinding.chatInput.isEnabled = canAct && !busy
        activeBinding.chatSend.isEnabled = canAct && !busy
        activeBinding.chatInput.hint = "描述你的行动…"
        // 软键盘弹出时隐藏选项栏。
        val imeVisible = ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        choices?.isVisible = canAct && !imeVisible && !busy
        activeBinding.chatStatus.isVisible = false
    }

    /**
     * Restores saved fields, builds the toolbar, progress bar, feedback row, stage and centered
     * spinner, and only then starts the first request. `request` and `showFeedback` use the
     * lateinit views, which would throw if read before being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ViewFactory(this)
        storage = ApiClient(applicationContext)
        // The namespace is captured once here; later `request` calls compare against it.
        sessionNamespace = currentNamespace()
        vipBenefitApplied = savedInstanceState?.getBoolean("vip") ?: false
        draftText = savedInstanceState?.getString("draft") ?: ""
        filter = savedInstanceState?.getString("genre") ?: "全部"
        storyContext = savedInstanceState?.getString("story")?.let {
            runCatching { JSONObject(it) }.getOrNull()
        }
        root = ui.column(0).apply { setBackgroundColor(ui.background) }
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsListener(5, this))
        toolbar = layoutInflater.inflate(R.layout.view_secondary_toolbar, root, false)
        root.addView(toolbar)
        val appBar = toolbar.findViewById<Toolbar>(R.id.toolbar)
        heading = toolbar.findViewById<TextView>(R.id.toolbarTitle).apply {
            text = "角色扮演"
        }
        val indicator = TypedValue()
        theme.resolveAttribute(R.attr.homeAsUpIndicator, indicator, true)
        appBar.setNavigationIcon(indicator.resourceId)
        appBar.setNavigationContentDescription(R.string.nav_back)
        ActivityUtilsKt.bind(this, this)
        appBar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.home_accent_deep))
        appBar.setNavigationOnClickListener(AdventureClickListener(this, 0))
        feedback = ui.row().apply {
            setPadding(ui.dp(20), ui.dp(4), ui.dp(20), ui.dp(4))
            visibility = View.GONE
        }
        pageLoading = LoadingProgressBar(
            this,
            null,
            android.R.attr.progressBarStyleHorizontal,
        ).apply {
            isIndeterminate = true
            contentDescription = getString(R.string.page_loading)
            visibility = View.INVISIBLE
        }
        // The progress bar sits at index 1, right under the toolbar, which is the same slot
        // `switchPage` puts it back into.
        root.addView(pageLoading, LinearLayout.LayoutParams(-1, ui.dp(3)))
        status = ui.label("", 12f, muted = true).apply {
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        feedback.addView(status, LinearLayout.LayoutParams(0, -2, 1f))
        retry = ui.label("重试", 13f).apply {
            setTextColor(ui.accent)
            minHeight = ui.dp(44)
            gravity = Gravity.CENTER
            setPadding(ui.dp(12), 0, 0, 0)
            setOnClickListener(AdventureClickListener(this@AdventureActivity, 1))
        }
        feedback.addView(retry)
        root.addView(feedback)
        stage = FrameLayout(this)
        centerLoading = ui.column(0).apply {
            gravity = Gravity.CENTER
            setPadding(ui.dp(24), ui.dp(24), ui.dp(24), ui.dp(24))
        }
        val spinner = ProgressBar(this).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(ui.accent)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        centerLoading.addView(spinner, LinearLayout.LayoutParams(ui.dp(32), ui.dp(32)))
        centerLoadingLabel = ui.label("正在加载故事…", 14f, muted = true).apply {
            gravity = Gravity.CENTER
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
        centerLoading.addView(
            centerLoadingLabel,
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(14) },
        )
        root.addView(
            stage,
            LinearLayout.LayoutParams(-1, 0, 1f),
        )
        setContentView(root)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))

        // A saved session page reopens by session id with its source page restored; any other
        // saved page is passed along with a catalog load.
        val restoredPage = savedInstanceState?.getString("page")
        val restoredSessionId = savedInstanceState?.getString("session_id")
        if (restoredPage == "SESSION" && restoredSessionId != null) {
            sourcePage = if (savedInstanceState?.getString("session_from") == "RECORDS") {
                RequestPageId.RECORDS
            } else RequestPageId.HOME
            loadSessionById(restoredSessionId)
        } else {
            loadCatalog(AdventureNavigation(restoredPage, this))
        }
        OutfitStateCache.launchWithContext(this, this) { ItemSelectListener(this, 1).invoke(it) }
    }

    /**
     * Dismisses any open sheet and detaches the chat adapter from its list before the activity
     * goes away.
     */
    override fun onDestroy() {
        sheetDialog?.dismiss()
        binding?.chatList?.adapter = null
        super.onDestroy()
    }

    /**
     * Keys written here are the ones `onCreate` reads back. The draft prefers the live input text
     * over `draftText`.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("page", page.name)
        outState.putString("session_id", session?.optString("id"))
        outState.putString("session_from", sourcePage.name)
        outState.putString("story", storyContext?.toString())
        outState.putString("genre", filter)
        outState.putString("draft", binding?.chatInput?.text?.toString() ?: draftText)
        outState.putBoolean("vip", vipBenefitApplied)
    }

    /**
     * Saves the home list position when leaving home. It moves the progress bar back under the
     * toolbar, since the session page moves it into chat content. The adapter is detached before
     * the stage is cleared, and every page-scoped reference is nulled so later updates skip
     * removed views. The session page hides this toolbar because its chat layout has its own.
     */
    fun switchPage(target: RequestPageId, title: String) {
        // 离开首页前保存剧本列表的滚动位置。
        if (page == RequestPageId.HOME) {
            restoredListState = recyclerView?.layoutManager?.onSaveInstanceState()
        }
        page = target
        feedback.visibility = View.GONE
        (pageLoading.parent as? ViewGroup)?.removeView(pageLoading)
        root.addView(
            pageLoading,
            1,
            LinearLayout.LayoutParams(-1, ui.dp(3))
        )
        binding?.chatList?.adapter = null
        stage.removeAllViews()
        binding = null
        adapter = null
        choices = null
        extra = null
        timeline = null
        recyclerView = null
        toolbar.visibility = if (target != RequestPageId.SESSION) View.VISIBLE else View.GONE
        heading.text = title
    }

    /** Server base address and signed-in user id; pending requests are stored per namespace. */
    fun currentNamespace(): String {
        // Whitespace and trailing slashes are trimmed from the base. A missing or blank user id
        // becomes null and prints as "null" in the template, so every signed-out state shares one
        // namespace.
        val base = "https://api.adventure.example".trim().trimEnd('/')
        val auth = applicationContext.getSharedPreferences("pelsaren_auth_production", MODE_PRIVATE)
        val userId = auth.getString("user_id", null)?.trim()?.takeIf { it.isNotEmpty() }
        return "$base|$userId"
    }

    /**
     * Every read and write of pending requests goes through this lazily created store.
     */
    fun preferences(): SharedPreferences = pendingStore.value as SharedPreferences

    companion object {
        /** Companion access marker read by the Java helpers. */
        const val INITIAL_VALUE = 0

        /**
         * A null array gives an empty list; `getJSONObject` throws when an element is not an
         * object.
         */
        @JvmStatic
        fun toObjectList(array: JSONArray?): ArrayList<JSONObject> {
            val objects = ArrayList<JSONObject>()
            for (index in 0 until (array?.length() ?: 0)) {
                objects.add(array!!.getJSONObject(index))
            }
            return objects
        }

        /** Java form of [renderRecords] (TaskCallback's session-page callback). */
        @JvmStatic
        fun renderRecords(activity: AdventureActivity) = activity.renderRecords()

        /** Read by Java callers only to make sure the class is initialised. */
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun showRecords(activity: AdventureActivity) = activity.renderRecords()

        /** Default-argument form of [sendSessionTurn]: mask bit 1 drops the text, bit 2 the command. */
        @JvmStatic
        fun sendMessage(activity: AdventureActivity, text: String?, command: String?, mask: Int) =
            activity.sendSessionTurn(if (mask and 1 != 0) null else text, if (mask and 2 != 0) null else command)
    }
}
