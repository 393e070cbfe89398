package app.pelsaren

/** The voiceprint comparison of one utterance against the enrolled samples. */
sealed class SpeakerVerifyResult

/** Best similarity reached the threshold. */
data class SpeakerAccepted(val score: Float, val threshold: Float) : SpeakerVerifyResult()

/** Best similarity stayed below the threshold. */
data class SpeakerRejected(val score: Float, val threshold: Float) : SpeakerVerifyResult()

/** Under 500 ms of audio. */
object SpeakerTooShort : SpeakerVerifyResult()

/** No model or no enrolment to compare with. */
object SpeakerSkipped : SpeakerVerifyResult()
