/*
 * Runs one of two actions on a SpeechController, chosen by kind. Kind 0 resets the controller and
 * then runs the callback it had pending. Any other kind builds a speech client, registers a volume
 * task with CompanionVolume, applies the current volume level and returns the new client.
 */
package app.pelsaren;

import android.content.Context;

public final class AppInitAction extends LambdaBase implements Finishable {
    public final int kind;
    public final SpeechController controller;

    public AppInitAction(final SpeechController controller, final int kind) {
        super(0);
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The callback is read before reset(), so the one that runs is whatever was
                // pending before the reset.
                final Finishable onComplete = this.controller.pendingCallback;
                this.controller.reset();
                if (onComplete != null) {
                    onComplete.invoke();
                }
                return tq2.a;
            }
            default: {
                Context appContext = controller.appContext;
                d10.n(appContext, "access$getAppContext$p(...)");
                Marker21 speechClient = SpeechClientFactory.create(appContext);
                final VolumeResidualTask task = new VolumeResidualTask(controller, 1, speechClient);
                // The task becomes the shared volume callback and is then run once with the
                // current level, so the new client starts in step with it.
                CompanionVolume.volumeCallback = task;
                task.invoke(Float.valueOf(CompanionVolume.volumeLevel));
                Context context = controller.appContext;
                d10.n(context, "access$getAppContext$p(...)");
                // The client is returned so the caller gets it as this action's result.
                SpeechController.updateVolume(controller, CompanionVolume.getLevel(context), speechClient);
                return speechClient;
            }
        }
    }
}
