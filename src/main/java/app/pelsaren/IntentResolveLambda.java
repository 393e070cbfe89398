/*
 * Two-argument function whose body depends on kind. Kind 0 marks the owning PlaybackController as
 * deferred and resolves an intent with its callback. Any other kind hands a state id and a
 * prefetch collection to the controller's stateMachine on that machine's handler thread.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

public final class IntentResolveLambda extends LambdaBase implements TwoArgFunction {
    public final int kind;
    public final PlaybackController owner;

    public IntentResolveLambda(PlaybackController playbackController, int i) {
        super(2);
        this.kind = i;
        this.owner = playbackController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ScopeContext intent = (ScopeContext) obj;
                SingleArgCallback resolved = (SingleArgCallback) obj2;
                KotlinChecks.checkNotNullParameter(intent, "intent");
                KotlinChecks.checkNotNullParameter(resolved, "resolved");
                // Set before the resolve call, so it is already true while resolveAndPlayDefaults
                // runs.
                this.owner.deferred = true;
                PlaybackController.resolveAndPlayDefaults(this.owner, intent, resolved, 2);
                return unit;
            default:
                String stateKey = (String) obj;
                Collection prefetch = (Collection) obj2;
                KotlinChecks.checkNotNullParameter(stateKey, "stateId");
                KotlinChecks.checkNotNullParameter(prefetch, "prefetch");
                CallSpeechController controller = this.owner.stateMachine;
                // getClass() only forces a null check on the controller.
                controller.getClass();
                Handler handler = controller.handler;
                // Apply directly on the controller's thread, otherwise post to it
                if (KotlinChecks.areEqual(Looper.myLooper(), handler.getLooper())) {
                    controller.applyCapsAndPending(prefetch, stateKey);
                } else {
                    // Posted work runs later, so invoke returns before the handler runs it.
                    handler.post(new TaskRunnable(controller, stateKey, prefetch, 14));
                }
                return unit;
        }
    }
}
