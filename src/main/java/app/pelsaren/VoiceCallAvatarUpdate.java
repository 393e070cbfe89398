/*
 * Coroutine body that passes a stored name and bitmap to the voice call activity's
 * applyBackgroundAvatar and returns whatever that call returns. create builds a new instance bound
 * to the given continuation that carries the same activity, name and bitmap, and invoke runs that
 * new instance straight through with a placeholder value.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.Bitmap;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

public final class VoiceCallAvatarUpdate extends SuspendLambda implements TwoArgFunction {
    public final Bitmap avatar;
    public final VoiceCallActivity activity;
    public final String name;

    public VoiceCallAvatarUpdate(VoiceCallActivity voiceCallActivity, String str, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.activity = voiceCallActivity;
        this.name = str;
        this.avatar = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.name;
        Bitmap bitmap = this.avatar;
        return new VoiceCallAvatarUpdate(this.activity, str, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceCallAvatarUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything else runs.
        ResultKt.throwOnFailure(obj);
        String str = this.name;
        // A null name fails with IllegalStateException before the activity is called; the bitmap
        // is passed on without a null check.
        if (str == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        Bitmap bitmap = this.avatar;
        return this.activity.applyBackgroundAvatar(str, bitmap);
    }
}
