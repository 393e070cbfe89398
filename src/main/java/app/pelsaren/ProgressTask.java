/*
 * Serves as a three-argument callback whose variant, fixed at construction, decides how receiver
 * and argument are read. Variant 0 treats receiver as a CompanionOverlayService and argument as a
 * String. It forwards them with the three call arguments to trackProactiveVoiceFunnel and returns
 * Unit.a. Any other variant writes a PCM slice to receiver as an AudioTrack and adds the accepted
 * byte count to counters on argument as a PcmStreamPlayer.
 */
package app.pelsaren;

import android.media.AudioTrack;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class ProgressTask extends LambdaBase implements TripleFunction {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    public ProgressTask(Object obj, int i, Object obj2) {
        super(3);
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object applyTriple(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                Intrinsics.o((String) obj, "stage");
                Intrinsics.o((String) obj2, "outcome");
                PelsaRenCore.analyticsAnchor.trackProactiveVoiceFunnel((CompanionOverlayService) this.receiver, (String) this.argument, (String) obj, (String) obj2, (String) obj3);
                Unit unit = Unit.a;
                return unit;
            default:
                byte[] pcm = (byte[]) obj;
                int intValue = ((Number) obj2).intValue();
                int intValue2 = ((Number) obj3).intValue();
                Intrinsics.o(pcm, "pcm");
                // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so write may accept fewer than
                // intValue2 bytes starting at offset intValue. It returns that count, or a
                // negative error code.
                int write = ((AudioTrack) this.receiver).write(pcm, intValue, intValue2, 1);
                PcmStreamPlayer pcmStreamPlayer = (PcmStreamPlayer) this.argument;
                // The counters grow only by bytes actually accepted; a zero or negative result
                // leaves them unchanged and is returned to the caller as it is.
                if (write > 0) {
                    pcmStreamPlayer.writtenBytes.addAndGet(write);
                    pcmStreamPlayer.queuedBytes.updateAndGet(new AddLengthOp(write));
                }
                return Integer.valueOf(write);
        }
    }
}
