/*
 * Groups the views of one animated slot (a TextureView, an ImageView, a loading view and a hint
 * view) with an optional pending VideoBackgroundPlayer. hide() returns the slot to a still image:
 * it cancels running view animations, restores full opacity, releases and drops the pending
 * player, and leaves only the ImageView visible.
 */
package app.pelsaren;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

public final class AnimHolder {
    public final TextureView textureView;
    public final ImageView imageView;
    public final View loadingView;
    public final View hintView;
    public VideoBackgroundPlayer pendingTransition;

    public AnimHolder(Context ctx, TextureView textureView, ImageView imageView, View loadingView, ImageView hintView) {
        this.textureView = textureView;
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.hintView = hintView;
    }

    /**
     * Animations are cancelled before alpha is set, so a running fade cannot overwrite the 1.0 on
     * its next frame.
     */
    public final void resetAlpha() {
        this.textureView.animate().cancel();
        this.imageView.animate().cancel();
        this.textureView.setAlpha(1.0f);
        this.imageView.setAlpha(1.0f);
    }

    public final void hide() {
        resetAlpha();
        VideoBackgroundPlayer vp = this.pendingTransition;
        if (vp != null) vp.release();
        this.pendingTransition = null;
        this.textureView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
    }
}
