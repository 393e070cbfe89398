package app.pelsaren;

import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hidden preview host a companion call puts under the activity's content (container and its
 * texture); hostListener closes it when the render host moves elsewhere.
 */
public final class PreviewOverlayHolder {
    public final AppCompatActivity activity;
    public FrameLayout container;
    public TextureView textureView;
    public final HostChangeCallback hostListener = new HostChangeCallback(1, this);

    public PreviewOverlayHolder(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Unregisters, gives up the in-app host if it is still this texture, and removes the container. */
    public final void close() {
        RenderHostRouter.listeners.remove(this.hostListener);
        TextureView texture = this.textureView;
        this.textureView = null;
        if (texture != null) {
            RenderHostRouter.releaseInAppHost(texture);
        }
        FrameLayout layout = this.container;
        this.container = null;
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
