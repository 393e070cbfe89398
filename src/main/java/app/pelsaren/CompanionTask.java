/*
 * Deferred Runnable that starts a wardrobe item's preview in WardrobeActivity when it runs, but
 * only if the activity is still in the state the task was made for. The constructor stores the
 * activity, a generation number, the item and four views in generic Object slots and sets kind to
 * 1, so run casts the slots back before use. The captured generation is compared with the
 * activity's previewGeneration, which lets a task posted for an earlier preview request fall
 * through without touching the views.
 */
package app.pelsaren;

import android.view.SurfaceView;
import android.view.TextureView;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class CompanionTask implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * The preview generation captured when the task is built; run compares it with
     * WardrobeActivity.previewGeneration.
     */
    public final int generation;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public CompanionTask(WardrobeActivity wardrobeActivity, int i, WardrobeItem wardrobeItem, RoundedImageView image, TextureView textureView, SurfaceView surfaceView, RoundedImageView pause) {
        this.kind = 1;
        this.first = wardrobeActivity;
        this.generation = i;
        this.second = wardrobeItem;
        this.third = image;
        this.fourth = textureView;
        this.fifth = surfaceView;
        this.sixth = pause;
    }

    public final void run() {
        int i = this.kind;
        Object obj = this.sixth;
        Object obj2 = this.fifth;
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (i) {
            case 0:
                String str = (String) obj6;
                String str2 = (String) obj5;
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) obj2;
                CheckoutPendingCheck checkoutPendingCheck = (CheckoutPendingCheck) obj;
                String str3 = (String) obj4;
                String str4 = (String) obj3;
                d10.o(str, "$turnId");
                d10.o(str2, "$expectedTurn");
                d10.o(companionOverlayService, "this$0");
                d10.o(checkoutPendingCheck, "this$1");
                d10.o(str3, "$utteranceId");
                d10.o(str4, "$text");
                if (d10.e(str, str2)) {
                    int i2 = CompanionOverlayService.DEFAULT_FLAG;
                    PlaybackController2 playbackController2 = companionOverlayService.getPlaybackController();
                    if (!(playbackController2 != null && playbackController2.isTurnActive(str))) {
                        return;
                    }
                    CompanionOverlayService.handleSpeakerMuted(companionOverlayService);
                    return;
                }
                return;
            default:
                WardrobeActivity wardrobeActivity = (WardrobeActivity) obj6;
                int i3 = this.generation;
                WardrobeItem wardrobeItem = (WardrobeItem) obj5;
                RoundedImageView image = (RoundedImageView) obj4;
                TextureView textureView = (TextureView) obj3;
                SurfaceView surfaceView = (SurfaceView) obj2;
                RoundedImageView pause = (RoundedImageView) obj;
                int i4 = WardrobeActivity.DEFAULT_FLAG;
                d10.o(wardrobeActivity, "this$0");
                d10.o(wardrobeItem, "$item");
                d10.o(image, "$image");
                d10.o(textureView, "$video");
                d10.o(surfaceView, "$surface");
                d10.o(pause, "$pause");
                // All three guards must hold: previews enabled, the generation unchanged, and the
                // mode still WARDROBE. For example, a task built with generation 3 does nothing if
                // previewGeneration has since become 4.
                if (wardrobeActivity.previewEnabled && i3 == wardrobeActivity.previewGeneration && wardrobeActivity.mode == WardrobeMode.WARDROBE) {
                    // pendingItemId gets the item's id only when the item is not already selected,
                    // and becomes null when it is.
                    wardrobeActivity.pendingItemId = !wardrobeActivity.isSelected(wardrobeItem) ? wardrobeItem.id : null;
                    wardrobeActivity.previewPaused = false;
                    // WardrobeStateUpdater receives the same generation, image, item and pause
                    // view, which ties its later updates to this preview request.
                    PreviewHost previewHost = new PreviewHost(wardrobeActivity, BubbleViews.scopeOf(wardrobeActivity), image, textureView, surfaceView, false, new WardrobeStateUpdater(i3, wardrobeActivity, image, wardrobeItem, pause));
                    // The third argument is true only for a basic item whose previewSourceFor
                    // returns null.
                    previewHost.show(wardrobeActivity.previewSourceFor(wardrobeItem), wardrobeActivity.isSelected(wardrobeItem), wardrobeItem.basic && wardrobeActivity.previewSourceFor(wardrobeItem) == null);
                    // The host is stored only after show has been called, and it replaces whatever
                    // host reference the activity held before.
                    wardrobeActivity.previewHost = previewHost;
                    return;
                }
                return;
        }
    }
}
