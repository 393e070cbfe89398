package app.pelsaren;

/* Events of a conversation turn reported to the ConversationController. */
public enum TurnEvent {
    SPEECH_STARTED,
    PLAY_REQUESTED,
    LOCAL_SPEECH_REJECTED,
    USER_REPLY_STARTED,
    UTTERANCE_DISPATCHED,
    TTS_STARTED,
    FIRST_PCM,
    TTS_ENDED,
    TURN_DONE
}
