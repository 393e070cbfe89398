package app.pelsaren

/**
 * The end events of a companion voice stream: feeding one answers the effects it calls for
 * (bit [RELEASE_AUDIO]: release the audio output now). A drain releases only when it completed.
 */
class PlaybackStateMachine(private val drainCompleted: () -> Boolean) {
    class Step(@JvmField val event: PlaybackEvent, @JvmField val effects: Int)

    fun feed(event: PlaybackEvent): Step =
        Step(event, if (event != PlaybackEvent.PLAYBACK_DRAINED || drainCompleted()) RELEASE_AUDIO else 0)

    companion object {
        const val RELEASE_AUDIO = 8
    }
}
