package app.pelsaren;

import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;

import java.util.List;

/**
 * One-argument callbacks merged by kind: 1 runs a room echo (AudioBuffer delay line) over a PCM
 * block in place; 2 and 3 give a frame-ocean state's play time in ms (null when the state has no
 * nodes); 4 stops the engine; 6 applies loaded wardrobe visuals to the voice call screen.
 */
public final class CallableAdapter implements SingleArgCallback {
    public final int kind;
    public final Object target;

    public CallableAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 1:
                return applyEcho((AudioBuffer) this.target, (short[]) arg);
            case 2:
            case 3:
                return stateDurationMs((PlaybackEngine) this.target, (String) arg);
            case 4:
                ((PlaybackEngine) this.target).stop();
                return Unit.INSTANCE;
            case 6:
                ((VoiceCallActivity) this.target).applyWardrobeVisuals((WardrobeVisuals) arg);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }

    private static short[] applyEcho(AudioBuffer buffer, short[] pcm) {
        if (pcm == null) return null;
        short[] delay = buffer.samples;
        for (int i = 0; i < pcm.length; i++) {
            int delayed = delay[buffer.position];
            int mixed = pcm[i] + Math.round(delayed * buffer.gain);
            if (mixed > Short.MAX_VALUE) mixed = Short.MAX_VALUE;
            if (mixed < Short.MIN_VALUE) mixed = Short.MIN_VALUE;
            pcm[i] = (short) mixed;
            delay[buffer.position] = (short) mixed;
            buffer.position = (buffer.position + 1) % delay.length;
        }
        return pcm;
    }

    private static Long stateDurationMs(PlaybackEngine engine, String state) {
        if (state == null) return null;
        int nodes;
        synchronized (engine.stateLock) {
            List ids = engine.stateToNodeIds.get(state);
            nodes = ids != null ? ids.size() : 0;
        }
        if (nodes == 0) return null;
        return nodes * engine.frameIntervalNs / 1_000_000L;
    }
}
