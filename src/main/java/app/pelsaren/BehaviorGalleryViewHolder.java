/*
 * Binds one gallery item into its views, in one of two ways. The static way shows the fallback
 * image with an optional lock overlay. When animate is true, an AnimHolder scene is built instead,
 * and it may stream the item's preview videos and cross-fade them over the fallback image. The
 * holder keeps the current scene in preview, so each rebind first resets it and releases its
 * VideoBackgroundPlayer before the recycled views are reused.
 */
package app.pelsaren;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.lorlenix.pelsaren.databinding.ItemBehaviorGalleryBinding;

import java.util.List;

/**
 * View holder for a behavior gallery item: a video preview with a fallback image and a lock
 * overlay.
 */
public final class BehaviorGalleryViewHolder extends ViewHolderBase {
    public final BehaviorGalleryAdapter adapter;
    public final ItemBehaviorGalleryBinding binding;
    public AnimHolder preview;

    public BehaviorGalleryViewHolder(BehaviorGalleryAdapter owner, ItemBehaviorGalleryBinding binding) {
        super(binding.getRoot());
        this.adapter = owner;
        this.binding = binding;
    }

    public void bindItem(BehaviorGalleryItem item, boolean animate) {
        // Tears down the previous scene first, so its player stops before the shared TextureView
        // is given to a new one.
        AnimHolder previous = this.preview;
        if (previous != null) {
            previous.resetAlpha();
            VideoBackgroundPlayer previousPlayer = previous.pendingTransition;
            if (previousPlayer != null) {
                previousPlayer.release();
            }
            previous.pendingTransition = null;
        }

        // Cleared here so that a non-animated bind leaves no scene attached.
        this.preview = null;
        ItemBehaviorGalleryBinding itemBinding = this.binding;
        BehaviorPreviewState state = item.state;
        if (animate) {
            Context context = itemBinding.getRoot().getContext();
            RuntimeSupport.checkNotNullExpressionValue(context, "getContext(...)");
            TextureView previewVideo = itemBinding.previewVideo;
            RuntimeSupport.checkNotNullExpressionValue(previewVideo, "previewVideo");
            ImageView previewFallback = itemBinding.previewFallback;
            RuntimeSupport.checkNotNullExpressionValue(previewFallback, "previewFallback");
            View lockOverlay = itemBinding.lockOverlay;
            RuntimeSupport.checkNotNullExpressionValue(lockOverlay, "lockOverlay");
            ImageView ivLock = itemBinding.ivLock;
            RuntimeSupport.checkNotNullExpressionValue(ivLock, "ivLock");
            AnimHolder scene = new AnimHolder(context, previewVideo, previewFallback, lockOverlay, ivLock);
            // Runs the same reset-and-release steps as for the previous scene, on the new one,
            // before any state-specific setup.
            scene.resetAlpha();
            VideoBackgroundPlayer scenePlayer = scene.pendingTransition;
            if (scenePlayer != null) {
                scenePlayer.release();
            }
            scene.pendingTransition = null;
            // Ordinal 1 shows the fallback with the lock, 2 and 3 delegate to scene.hide(), and 0
            // plays the item's sources, or hides when there are none. Other ordinals leave the
            // views unchanged.
            switch (state.ordinal()) {
                case 1:
                    scene.resetAlpha();
                    VideoBackgroundPlayer lockedPlayer = scene.pendingTransition;
                    if (lockedPlayer != null) {
                        lockedPlayer.release();
                    }
                    scene.pendingTransition = null;
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    previewVideo.setVisibility(8);
                    previewFallback.setVisibility(0);
                    lockOverlay.setVisibility(0);
                    ivLock.setVisibility(0);
                    break;
                case 2:
                case 3:
                    scene.hide();
                    break;
                case 0:
                    lockOverlay.setVisibility(8);
                    ivLock.setVisibility(8);
                    List videos = item.sources;
                    if (videos.isEmpty()) {
                        scene.hide();
                    } else {
                        previewVideo.setVisibility(0);
                        // The video starts transparent over a fully opaque fallback. The two 500
                        // ms fades below run in opposite directions, so the switch is a cross-fade
                        // rather than a cut.
                        previewVideo.setAlpha(0.0F);
                        previewFallback.setVisibility(0);
                        previewFallback.setAlpha(1.0F);
                        VideoBackgroundPlayer player = new VideoBackgroundPlayer(context);
                        // The failure callback is bound to this scene.
                        player.onFailed = new ActionDispatcher(10, scene);
                        player.start(previewVideo, videos, item.loop);
                        // Stored on the scene so that the next bind or reset can release it.
                        scene.pendingTransition = player;
                        previewVideo.animate().alpha(1.0F).setDuration(500L).start();
                        previewFallback.animate().alpha(0.0F).setDuration(500L).withEndAction(new DeferredAction2(24, scene)).start();
                    }
                    break;
                default:
                    break;
            }

            this.preview = scene;
        } else {
            // Cancels running fades and restores full opacity, so that a fade from an earlier
            // animated bind cannot leave a view half-transparent in the static layout.
            this.resetPreviewAnimations();
            this.resetPreviewAnimations();
            itemBinding.previewVideo.setVisibility(8);
            itemBinding.previewFallback.setVisibility(0);
            // In the static layout only ordinal 1 shows the lock; every other state hides it.
            switch (state.ordinal()) {
                case 1:
                    itemBinding.lockOverlay.setVisibility(0);
                    itemBinding.ivLock.setVisibility(0);
                    break;
                default:
                    itemBinding.lockOverlay.setVisibility(8);
                    itemBinding.ivLock.setVisibility(8);
                    break;
            }
        }
    }

    public final void resetPreviewAnimations() {
        ItemBehaviorGalleryBinding itemBinding = this.binding;
        // Cancelling first keeps an in-flight fade from overwriting the alpha values set just
        // below.
        itemBinding.previewVideo.animate().cancel();
        itemBinding.previewFallback.animate().cancel();
        itemBinding.previewVideo.setAlpha(1.0F);
        itemBinding.previewFallback.setAlpha(1.0F);
    }


}
