package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;

/**
 * One-argument callback of two owners. With a VitalityDetailActivity it receives the loaded
 * vitality detail and hands it to the page, unless a newer load (token) has started. With an
 * OverlayController2 it is a voice preview's failure callback: a current preview finishes and its
 * message goes to the controller's message callback.
 */
public final class VitalityDetailRenderer implements SingleArgCallback {
    public final Object owner;
    public final int token;

    public VitalityDetailRenderer(VitalityDetailActivity activity, int token) {
        this.owner = activity;
        this.token = token;
    }

    public VitalityDetailRenderer(int requestId, OverlayController2 controller) {
        this.owner = controller;
        this.token = requestId;
    }

    @Override
    public Object invoke(Object result) {
        if (owner instanceof VitalityDetailActivity) {
            VitalityDetailActivity activity = (VitalityDetailActivity) owner;
            if (activity.loadToken == token) {
                activity.renderVitality(result);
            }
            return Unit.INSTANCE;
        }
        OverlayController2 controller = (OverlayController2) owner;
        if (controller.requestId == token) {
            controller.finishRequest();
            controller.messageCallback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
