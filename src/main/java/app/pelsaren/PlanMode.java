package app.pelsaren;

/**
 * The listener's reaction that decides the next radio segment. RadioController.onAction keys on
 * the ordinals (0 none, 1 continue, 2 next topic, 3 bedtime story). value/key is the wire name sent
 * as "reaction" and logged in analytics.
 */
public enum PlanMode {
    NONE("none"),
    CONTINUE("continue"),
    NEXT_TOPIC("next_topic"),
    BEDTIME_STORY("bedtime_story");

    public final String value;
    public final String key;

    PlanMode(String value) {
        this.value = value;
        this.key = value;
    }
}
