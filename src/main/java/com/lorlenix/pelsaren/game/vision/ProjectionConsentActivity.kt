package com.lorlenix.pelsaren.game.vision

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.pelsaren.ConsentListener
import app.pelsaren.PelsaRenCore
import app.pelsaren.PelsaRenUtils

/**
 * Screen-capture consent: first the capture guide sheet ("screen_capture_guide" result; continue or
 * not), then the system MediaProjection prompt. ConsentListener hands the outcome to
 * PelsaRenCore.onProjectionResult with the request_token this activity was started with, and
 * finishes. Back counts as declining.
 */
class ProjectionConsentActivity : AppCompatActivity() {

    private val listener = ConsentListener(this)
    private lateinit var consentLauncher: ActivityResultLauncher<android.content.Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            listener.accept(result)
        }
        supportFragmentManager.setFragmentResultListener(GUIDE_RESULT_KEY, this) { key, bundle ->
            listener.onFragmentResult(key, bundle)
        }
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                PelsaRenCore.notifyProjectionCancelled()
                finish()
            }
        })
        if (savedInstanceState == null) {
            PelsaRenUtils.showScreenCaptureGuide(supportFragmentManager, null, null)
        }
    }

    /** Opens the system prompt that grants the screen capture. */
    fun launchProjectionConsent() {
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        consentLauncher.launch(manager.createScreenCaptureIntent())
    }

    companion object {
        private const val GUIDE_RESULT_KEY = "screen_capture_guide"

        /** R8 marker read by ConsentListener; its value is never used. */
        @JvmField
        var stableFlags = 0
    }
}
