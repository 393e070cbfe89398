package app.pelsaren;

import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.ImageView;

/**
 * A place the companion renderer can draw into: its image, video and surface views, the clip
 * shape, and a label naming the place ("voice-call", "home-scene", "overlay", ...). Hosts are
 * compared by RenderHostRouter.sameHost.
 */
public final class RenderHost {
    public final ImageView image;
    public final TextureView video;
    public final SurfaceView surface;
    public final ClipShape shape;
    public final String label;

    public RenderHost(ImageView image, TextureView video, SurfaceView surface, ClipShape shape, String label) {
        this.image = image;
        this.video = video;
        this.surface = surface;
        this.shape = shape;
        this.label = label;
    }

    @Override
    public String toString() {
        return "RenderHost(label=" + label + ", shape=" + shape + ")";
    }
}
