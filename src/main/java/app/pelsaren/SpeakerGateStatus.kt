package app.pelsaren

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlenix.pelsaren.R

/** What the speaker-gate row shows. ACTIVE is the only state that is not a warning. */
enum class SpeakerGateStatus {
    ACTIVE,
    ENROLLED_OFF,
    PENDING,
    MODEL_NEEDED,
    DOWNLOADING
}

/**
 * The gate's state: a model still downloading first, then a missing model, then the stored
 * "speaker_gate_enabled" toggle (default on) with an enrolled voiceprint.
 */
fun speakerGateSeverity(gate: SpeakerGateIntegration): SpeakerGateStatus = when {
    gate.model.getState() == ModelState.DOWNLOADING -> SpeakerGateStatus.DOWNLOADING
    !gate.model.isReady() -> SpeakerGateStatus.MODEL_NEEDED
    gate.appContext.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
        .getBoolean("speaker_gate_enabled", true) && gate.isEnrolled() -> SpeakerGateStatus.ACTIVE
    gate.isEnrolled() -> SpeakerGateStatus.ENROLLED_OFF
    else -> SpeakerGateStatus.PENDING
}

/** Shows the gate's state as plain coloured text. */
fun bindSpeakerGateStatus(view: TextView, gate: SpeakerGateIntegration) {
    val ctx = view.context
    view.background = null
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    view.setPadding(0, 0, 0, 0)
    val (text, color) = when (speakerGateSeverity(gate)) {
        SpeakerGateStatus.ACTIVE -> R.string.speaker_gate_status_enrolled to R.color.success
        SpeakerGateStatus.ENROLLED_OFF -> R.string.speaker_gate_status_off to R.color.text_secondary
        SpeakerGateStatus.PENDING -> R.string.speaker_gate_status_pending to R.color.warning
        SpeakerGateStatus.MODEL_NEEDED -> R.string.speaker_gate_status_model_needed to R.color.warning
        SpeakerGateStatus.DOWNLOADING -> R.string.speaker_gate_status_downloading to R.color.warning
    }
    view.text = ctx.getString(text)
    view.setTextColor(ContextCompat.getColor(ctx, color))
}
