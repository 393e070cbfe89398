package app.pelsaren;

/**
 * Voice preview of the character detail page: plays a character's voice sample through player and
 * reports the preview state (which character, playing or not) to listener; messageCallback gets
 * the text of a failed preview. requestId tells the callbacks of a newer preview from stale ones.
 */
public final class OverlayController2 {
    public final AudioFocusPlayer player;
    public final SingleArgCallback listener;
    public final SingleArgCallback messageCallback;
    /** The current CharacterPreviewState, or null while nothing is previewed. */
    public Object previewState;
    public int requestId;

    public OverlayController2(AudioFocusPlayer player, SingleArgCallback listener, SingleArgCallback messageCallback) {
        this.player = player;
        this.listener = listener;
        this.messageCallback = messageCallback;
    }

    /** The current preview ended: the state goes back to none and the listener hears "not playing". */
    public final void finishRequest() {
        CharacterPreviewState state = (CharacterPreviewState) previewState;
        previewState = null;
        if (state != null) {
            listener.invoke(new CharacterPreviewState(state.characterId, 1));
        }
    }

    /** Stops any preview; its pending callbacks are ignored from now on. */
    public final void dismiss() {
        requestId++;
        player.release();
        finishRequest();
    }
}
