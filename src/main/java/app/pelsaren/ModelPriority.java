package app.pelsaren;

/** Why a model is downloaded; type is its place in the download queue. */
public enum ModelPriority {
    /** The user asked for the screen model (e.g. turned vision on). */
    SCREEN_MODEL(ModelType.HIGH),
    /** Prefetched in the background. */
    BACKGROUND_MODEL(ModelType.LOW);

    public final ModelType type;

    ModelPriority(ModelType type) {
        this.type = type;
    }
}
