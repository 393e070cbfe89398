package com.lorlenix.pelsaren.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pelsaren.PelsaRenCore
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import com.lorlenix.pelsaren.ui.referral.ReferralActivity

/**
 * Invite page of the settings. Inviting needs a signed-in, non-guest account: such a user goes
 * straight on to the referral page (ReferralActivity); anyone else is offered the login screen.
 */
class InviteFragment : Fragment() {

    private var hint: TextView? = null
    private var action: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(context.getColor(R.color.bg_primary))
            isClickable = true
        }
        hint = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.text_secondary))
        }.also { root.addView(it) }
        action = Button(context).also { root.addView(it) }
        return root
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val signedIn = PelsaRenCore.hasValidSession(context) && !PelsaRenCore.isGuest(context)
        if (signedIn) {
            // The referral page is the invite screen: open it and leave this page, so Back from
            // the referral page returns to the settings list.
            startActivity(Intent(context, ReferralActivity::class.java))
            if (!parentFragmentManager.isStateSaved) parentFragmentManager.popBackStack()
        } else {
            hint?.setText(R.string.about_not_logged_in)
            action?.setText(R.string.account_guest_login_cta)
            action?.setOnClickListener { startActivity(Intent(context, LoginActivity::class.java)) }
        }
    }

    override fun onDestroyView() {
        hint = null
        action = null
        super.onDestroyView()
    }
}
