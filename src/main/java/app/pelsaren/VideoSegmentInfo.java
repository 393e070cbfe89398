package app.pelsaren;

/** The moment a confirmed game state was reached with. value is the wire name sent to the server. */
public enum VideoSegmentInfo {
    NONE("none"),
    MATCH_START("match_start"),
    COMBAT_ENTER("combat_enter"),
    COMBAT_UPDATE("combat_update"),
    DANGER("danger"),
    HIGHLIGHT("highlight"),
    VICTORY("victory"),
    DEFEAT("defeat");

    public final String value;

    VideoSegmentInfo(String value) {
        this.value = value;
    }
}
