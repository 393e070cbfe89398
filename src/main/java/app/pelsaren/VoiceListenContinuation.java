/*
 * Suspension frame for AsrSessionRef.processEvent: on resume it stores the result, flags itself
 * and calls processEvent again with itself as the continuation. Its event, audio, state, session
 * and timestampMs fields are not set here.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.voicecore.NativeVoiceListenSession;

public final class VoiceListenContinuation extends InterceptedContinuation {
    public final AsrSessionRef owner;
    public NativeVoiceListenSession.Event event;
    public byte[] audio;
    public int state;
    public int suspendFlags;
    public AsrSessionRef session;
    public Object result;
    public long timestampMs;

    public VoiceListenContinuation(AsrSessionRef asrSessionRef, Continuation continuation) {
        super(continuation);
        this.owner = asrSessionRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this frame as resumed for the suspending method's state machine.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.processEvent(null, 0L, this);
    }
}
