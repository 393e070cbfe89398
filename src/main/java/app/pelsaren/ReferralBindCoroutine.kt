/*
 * Binds an invite code after checking the referral session. The trimmed code is validated and
 * posted to /bind. On success it tracks a view, reloads the referral state, clears the input and
 * sets a confirmation message.
 */
package app.pelsaren

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity

internal suspend fun ReferralPageActivity.bindInviteCode(inviteState: ReferralSession, code: String) {
        referralApi().checkSession(inviteState)
        val api = referralApi()
        // Invite codes are eight characters of A-Z and 2-9
        require(Regex("[A-Z2-9]{8}").matches(code.trim())) { "请填写8位邀请码" }
        // A failed require above throws IllegalArgumentException carrying the prompt, so no
        // request is sent.
        val body = com.google.gson.JsonObject()
        body.addProperty("code", code.trim())
        api.request(inviteState, "/bind", body)
        trackView("referral_bind_success")
        ReferralPageActivity.loadReferralState(this, inviteState)
        inviteCode = ""
        message = "体验资格已到账，去选一套喜欢的装扮吧"
    }
