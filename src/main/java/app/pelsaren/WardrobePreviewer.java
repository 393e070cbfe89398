package app.pelsaren;

/**
 * State texts of the wardrobe's live outfit preview, reported with dynamic = true.
 */
public final class WardrobePreviewer {
    public static final String DYNAMIC_STATE_READY = "自然动态预览";
    public static final String DYNAMIC_STATE_PAUSED = "动态预览已暂停";

    private WardrobePreviewer() {
    }
}
