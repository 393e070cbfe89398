/*
 * Wraps one of two deferred actions, chosen by which constructor ran, and runs it from run() or
 * b(). The first delivers a preview string to an OverlayController2 only while its id still equals
 * the controller's requestId, so a result from a superseded request is dropped. The second lays
 * out the companion bubble at the service's edge side and then updates the overlay layout, passing
 * the same id to both.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.databinding.OverlayCompanionBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class CompanionOverlayTask extends r41 implements ButtonClickHandler, xq0 {
    // Selects which of the two task behaviours runs.
    public final int classId;
    /**
     * Holds an OverlayController2 for classId 0 or an OverlayCompanionBinding for 1; service
     * likewise holds a String or a CompanionOverlayService.
     */
    public final Object binding;
    public final int id;
    public final Object service;

    public CompanionOverlayTask(int i, OverlayController2 overlayController2, String str) {
        super(0);
        this.classId = 0;
        this.id = i;
        this.binding = overlayController2;
        this.service = str;
    }

    public final void run() {
        int i = this.classId;
        Object obj = this.service;
        Object obj2 = this.binding;
        int i2 = this.id;
        switch (i) {
            case 0:
                OverlayController2 overlayController2 = (OverlayController2) obj2;
                // For example, id 4 with requestId already at 5 returns without touching
                // previewState or the listener.
                if (i2 == overlayController2.requestId) {
                    String str = (String) obj;
                    CharacterPreviewState characterPreviewState = new CharacterPreviewState(str, true);
                    overlayController2.previewState = characterPreviewState;
                    overlayController2.listener.invoke(characterPreviewState);
                    return;
                }
                return;
            default:
                OverlayCompanionBinding overlayCompanionBinding = (OverlayCompanionBinding) obj2;
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) obj;
                BubbleViews.layoutBubble(overlayCompanionBinding, true, companionOverlayService.edgeSide, i2);
                companionOverlayService.updateOverlayLayout(i2, true);
                return;
        }
    }

    @Override
    public final Object b() {
        run();
        return tq2.a;
    }

    public CompanionOverlayTask(int i, OverlayCompanionBinding overlayCompanionBinding, CompanionOverlayService companionOverlayService) {
        super(0);
        this.classId = 1;
        this.id = i;
        this.binding = overlayCompanionBinding;
        this.service = companionOverlayService;
    }
}
