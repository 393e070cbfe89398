/*
 * Handles an invite-code button in one of two modes. Mode 0 tracks a share attempt, requires the
 * code to match the pattern, and starts TaskExecutor with the activity and code. Any other mode
 * copies the code to the clipboard under a label and shows a toast. A null code does nothing in
 * either mode.
 */
package app.pelsaren

import android.content.ClipData
import android.content.ClipboardManager
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity
import kotlin.Unit

class InviteCodeAction(val code: String?, val activity: ReferralPageActivity, val mode: Int) :
    LambdaBase(0),
    ButtonClickHandler {
    fun execute() {
        val a = mode
        val c = activity
        val b = code
        when (a) {
            0 ->
                if (b != null) {
                    val w = ReferralPageActivity.DEFAULT_MODE
                    c.trackView("referral_share_attempt")
                    val a1 = TaskExecutor.WORKER
                    // Invite codes are eight characters of A-Z and 2-9.
                    if (!ListUtils.matchesPattern(
                            "[A-Z2-9]{8}",
                            "compile(...)",
                            b,
                        )
                    ) {
                        // A code that fails the pattern throws here, so TaskExecutor.start is
                        // never reached and the share attempt has already been tracked.
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                    TaskExecutor.start(c, b)
                }
            else ->
                if (b != null) {
                    // "clipboard" is the clipboard service name, and the cast assumes the service
                    // returned is a ClipboardManager.
                    val systemService = c.getSystemService("clipboard")
                    (systemService as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            "小暖邀请码",
                            b,
                        ),
                    )
                    Log2.showToastDefault(c, "邀请码已复制", 0, 8)
                }
        }
    }

    /**
     * Both branches run execute and return Unit, because execute itself chooses the mode.
     */
    override fun invoke(): Any? {
        val a = Unit
        when (mode) {
            0 -> {
                execute()
                return a
            }
            else -> {
                execute()
                return a
            }
        }
    }
}
