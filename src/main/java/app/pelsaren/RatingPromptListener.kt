package app.pelsaren

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment

/**
 * MainActivity's answers: the rate prompt's choice, the result of the character screen opened
 * by openCharacter, and the "screen_capture_guide" fragment result.
 */
class RatingPromptListener(private val activity: MainActivity) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {

    /**
     * POSITIVE opens the app's store page (and marks the prompt done for store users); without a
     * store app it falls back to the feedback page. NEGATIVE opens the feedback page; the
     * choice is left in rate_prompt "feedback_from_prompt" for FeedbackFragment to preselect.
     */
    fun handleRatingChoice(choice: RateChoice) {
        val prefs = activity.applicationContext.getSharedPreferences("rate_prompt", 0)
        when (choice) {
            RateChoice.POSITIVE -> {
                val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    activity.startActivity(store)
                    prefs.edit().putBoolean("done_store", true).apply()
                } catch (_: ActivityNotFoundException) {
                    openFeedback(prefs, "positive")
                }
            }
            RateChoice.NEGATIVE -> openFeedback(prefs, "negative")
            RateChoice.LATER, RateChoice.DISMISS -> {}
        }
    }

    private fun openFeedback(prefs: android.content.SharedPreferences, choice: String) {
        prefs.edit().putString("feedback_from_prompt", choice).apply()
        activity.showNavFragment(activity.getString(R.string.nav_feedback)) { FeedbackFragment() }
    }

    /** Back from the character screen: further opens are allowed again and the entry refreshed. */
    override fun onActivityResult(result: ActivityResult) {
        activity.characterOpenInProgress = false
        if (result.resultCode == Activity.RESULT_OK) activity.updateCharacterEntry()
    }

    /** The capture guide closed: "continue" runs the stored capture, anything else its cancel action. */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val capture = activity.screenCaptureCallback
        val cancel = activity.guideDialogCallback
        activity.screenCaptureCallback = null
        activity.guideDialogCallback = null
        if (result.getBoolean("continue", false)) capture?.invoke() else cancel?.invoke()
    }
}
