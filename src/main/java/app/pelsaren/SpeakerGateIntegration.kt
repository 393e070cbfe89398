package app.pelsaren

import android.content.Context

/**
 * The settings view of the speaker gate: its voiceprint model, whether a voiceprint is enrolled,
 * and the app context whose "pelsaren_prefs" hold the "speaker_gate_enabled" toggle.
 */
class SpeakerGateIntegration private constructor(val gate: SpeakerGate) {
    val appContext: Context get() = gate.appContext
    val model: Model = Model(gate.modelStore)

    /** A voiceprint with at least one embedding is stored. */
    fun isEnrolled(): Boolean = gate.hasVoiceProfile()

    /** The downloadable voiceprint model. */
    class Model(val manager: SpeakerModelManager) {
        fun getState(): ModelState = manager.getState()

        /** The model file is on disk in full. */
        fun isReady(): Boolean = manager.isModelDownloaded()
    }

    companion object {
        @Volatile
        private var instance: SpeakerGateIntegration? = null

        /** The one SpeakerGate of the process (SpeakerGate.INSTANCE), made on first use. */
        @JvmStatic
        fun getInstance(context: Context): SpeakerGateIntegration {
            instance?.let { return it }
            synchronized(this) {
                instance?.let { return it }
                val gate = SpeakerGate.INSTANCE ?: SpeakerGate(context).also { SpeakerGate.INSTANCE = it }
                return SpeakerGateIntegration(gate).also { instance = it }
            }
        }

        @JvmStatic
        fun fromContext(context: Context): SpeakerGateIntegration = getInstance(context)
    }
}
