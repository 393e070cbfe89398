/*
 * Holds the suspended state of PcmStreamPlayer.awaitDrain: the stream, timing values, frame
 * counters, a stall count, a label and the value to resume with. invokeSuspend stores that value
 * and sets the label's top bit. It then calls awaitDrain again with zero timing arguments, a null
 * stream and this object as the continuation.
 */
package app.pelsaren;

public final class ResumableCallState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PcmStreamPlayer player;
    public android.media.AudioTrack stream;
    public long timeoutMillis;
    public long pollMillis;
    public long startMillis;
    public long lastPosition;
    public long framesWritten;
    public long framesPlayed;
    public int stallCount;
    public Object resumeValue;
    public int label;

    public final PcmStreamPlayer host;

    public ResumableCallState(PcmStreamPlayer host, kotlin.coroutines.Continuation continuation) {
        super(continuation);

        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resumeValue = result;
        this.label |= Integer.MIN_VALUE;
        return this.host.awaitDrain(0L, 0L, null, this);
    }
}
