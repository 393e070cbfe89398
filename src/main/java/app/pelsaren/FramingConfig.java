package app.pelsaren;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

/** The container size and the strategy that scales the camera preview into it. */
public class FramingConfig {
    public PreviewScalingStrategy strategy;
    public Size size;
}
