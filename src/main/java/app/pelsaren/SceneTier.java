package app.pelsaren;

/* Tier of a game scene for the companion's reactions. */
public enum SceneTier {
    NONE
}
