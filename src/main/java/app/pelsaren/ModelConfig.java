/*
 * Fixed settings for fetching one vision model: a constant version and download location, plus the
 * supplied HttpClient and a new DefaultOptions for each instance.
 */
package app.pelsaren;

public final class ModelConfig {
    public final long modelVersion;
    public final String modelUrl;
    public final HttpClient listener;
    public final DefaultOptions cache;

    public ModelConfig(HttpClient listener) {
        this.modelVersion = 6089244L;
        this.modelUrl =
                "https://models.example/assets/download/models/vision/v1/"
                        + "game_screen_mobilenet_v3_small_fp32.onnx";
        this.listener = listener;
        this.cache = new DefaultOptions();
    }
}
