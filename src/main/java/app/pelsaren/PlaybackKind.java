package app.pelsaren;

/* Who owns a companion audio stream; tag names it in logs and animation lookups. */
public enum PlaybackKind {
    VOICE_TURN("voice_turn"),
    CHATTER("chatter"),
    GAME_MOMENT("game_moment");

    public final String tag;

    PlaybackKind(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }
}
