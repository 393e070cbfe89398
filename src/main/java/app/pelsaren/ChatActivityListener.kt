/*
 * Routes activity results, fragment results and window insets for a ChatActivity through one
 * class. The integer mode set at construction picks which branch each callback runs. Activity
 * results refresh a tip, hand a picked Uri to a background task, or update the adapter's avatar
 * and reload messages. Fragment results reset a stale session or insert a picked emoji under a
 * length cap. The insets callback pads the top chrome and content and places the voice card,
 * working directly on the activity's binding.
 */
package app.pelsaren

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.chat.ChatActivity
import kotlin.math.roundToInt

class ChatActivityListener(
    @JvmField val activity: ChatActivity,
    @JvmField val mode: Int
) : ActivityResultCallback<Any?>, FragmentResultListener, OnApplyWindowInsetsListener {
    /**
     * Mode 2 ignores the result, mode 3 casts it to a nullable Uri, and every other mode casts it
     * to an ActivityResult, so the mode has to match the launcher this instance was registered
     * with.
     */
    override fun onActivityResult(result: Any?) {
        when (mode) {
            2 -> activity.refreshVitalityTip()
            3 -> {
                val uri = result as Uri?
                if (uri != null) {
                    // The session key is built here on the calling thread and passed into the
                    // task, which runs on the shared ChatActivity executor; a null Uri starts no
                    // task.
                    ChatActivity.executor.execute(TaskRunnable(activity, uri, activity.buildSessionKey(), 4))
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                if (activity.adapter != null) {
                    // -1 is Activity.RESULT_OK
                    val boolExtra =
                        (activityResult.resultCode == -1) ||
                                (activityResult.data?.getBooleanExtra("avatar_changed", false) ?: false)
                    activity.adapter.updateAvatar(
                        Log2.avatarUrl(activity),
                        boolExtra
                    )
                    // A reload happens only when the intent explicitly sets messages_cleared to
                    // true; a null intent or missing extra leaves the list as it is.
                    if (activityResult.data?.getBooleanExtra("messages_cleared", false) == true) {
                        activity.reloadMessages()
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            0 -> {
                // The session is reset only when a store exists and the recorded key differs from
                // a freshly built one, so an unchanged key keeps the current session.
                if (activity.store != null && activity.lastSessionKey != activity.buildSessionKey()) {
                    activity.resetSession()
                }
            }
            else -> {
                val string = result.getString("emoji")
                if (string != null) {
                    val activityChatBinding = activity.binding
                    val chatInput = activityChatBinding.chatInput
                    val editable = activityChatBinding.chatInput.text
                    if (editable != null) {
                        val integer =
                            activity.resources.getInteger(R.integer.chat_input_max_length)
                        // Selection ends are ordered and clamped to 0 because the selection can
                        // run backwards or be -1 when the field has none.
                        val start = minOf(
                            chatInput.selectionStart,
                            chatInput.selectionEnd
                        ).coerceAtLeast(0)
                        val end = maxOf(
                            chatInput.selectionStart,
                            chatInput.selectionEnd
                        ).coerceAtLeast(0)
                        // Length left after removing the selected span that the emoji replaces;
                        // with a cap of 500, 498 chars with 2 selected and a 2-char emoji, 496 + 2
                        // = 498, so the emoji is inserted.
                        val remainingLen = editable.length - (end - start)
                        if (remainingLen + string.length > integer) {
                            Log2.showToast(activity, R.string.chat_emoji_limit, 0)
                        } else {
                            editable.replace(start, end, string)
                            val newPos = start + string.length
                            // The caret lands right after the inserted emoji, clamped to the text
                            // length.
                            chatInput.setSelection(if (newPos > editable.length) editable.length else newPos)
                            chatInput.requestFocus()
                            Log2.sendAnalyticsEvent(
                                activity,
                                AnalyticsSource.PRODUCT,
                                "text_chat_emoji_picked"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // system bars, caption bar and display cutout
        val compatInsets =
            windowInsets.getInsets(1 or 2 or 4 or 128)
        // IME
        val compatInsets2 = windowInsets.getInsets(8)
        val insets = compatInsets
        val bottom = compatInsets2.bottom
        // The top chrome takes the side and top insets and no bottom padding.
        activity.binding.chatTopChrome.setPadding(
            insets.left,
            insets.top,
            insets.right,
            0
        )
        // Bottom padding is the larger of the bar inset and the IME inset, so an open 800 px
        // keyboard beats a 48 px navigation bar; top is 0 because the chrome above already absorbs
        // the top inset.
        activity.binding.chatContent.setPadding(
            insets.left,
            0,
            insets.right,
            maxOf(insets.bottom, bottom)
        )
        val layoutParams = activity.binding.chatVoiceCard.layoutParams
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // 76 dp in pixels plus the top inset; at density 2.75 with a 66 px top inset that is 209 +
        // 66 = 275 px.
        val voiceCardTop = (76 * activity.getResources().getDisplayMetrics().density).roundToInt() + insets.top
        // Layout params are reapplied only when the margin changes, which avoids a new layout
        // request on every insets pass.
        if (marginLayoutParams.topMargin != voiceCardTop) {
            marginLayoutParams.topMargin = voiceCardTop
            activity.binding.chatVoiceCard.setLayoutParams(marginLayoutParams)
        }
        // Runs after the paddings and margin above are set.
        activity.updateListPadding()
        // The insets are returned unconsumed, so they still reach child views.
        return windowInsets
    }
}
