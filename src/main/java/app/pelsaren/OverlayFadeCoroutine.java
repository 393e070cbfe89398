/*
 * Runs one step of a volume cycle on a RadioMusicPlayer, where kind picks the step and step holds
 * the RadioLinger timings. A kind other than 0 fades to 0.45 over 400 ms and schedules a kind-0
 * instance with the same state after holdMs. Kind 0 fades to 0 over fadeInMs and then schedules
 * AnimationStepAction with kind 1. b() runs the step and returns tq2.a for every kind.
 */
package app.pelsaren;

import app.pelsaren.cn1;
import app.pelsaren.r41;
import app.pelsaren.tq2;
import app.pelsaren.xq0;

public final class OverlayFadeCoroutine extends r41 implements xq0 {
    public final RadioMusicPlayer animator;
    public final RadioAudioState step;
    public final int kind;

    public OverlayFadeCoroutine(RadioMusicPlayer radioMusicPlayer, RadioAudioState lingerMode, int i) {
        super(0);
        this.kind = i;
        this.animator = radioMusicPlayer;
        this.step = lingerMode;
    }

    public final void invokeSuspend() {
        int i = this.kind;
        RadioAudioState lingerMode = this.step;
        RadioMusicPlayer radioMusicPlayer = this.animator;
        switch (i) {
            case 0:
                // The cast requires a LingerSpec. Any other RadioAudioState throws ClassCastException.
                RadioLinger lingerSpec = (RadioLinger) lingerMode;
                long j = lingerSpec.fadeInMs;
                cn1 httpClient = RadioMusicPlayer.CLIENT;
                radioMusicPlayer.fadeVolume(0.0f, j);
                // The follow-up runs 40 ms after the fade is due to end, so a fadeInMs of 300
                // schedules it at 340.
                long j2 = lingerSpec.fadeInMs + 40;
                radioMusicPlayer.scheduleAfter(j2, new AnimationStepAction(radioMusicPlayer, 1));
                return;
            default:
                cn1 httpClient2 = RadioMusicPlayer.CLIENT;
                radioMusicPlayer.fadeVolume(0.45f, 400L);
                radioMusicPlayer.scheduleAfter(((RadioLinger) lingerMode).holdMs, new OverlayFadeCoroutine(radioMusicPlayer, lingerMode, 0));
                return;
        }
    }

    @Override
    public final Object b() {
        tq2 unit = tq2.a;
        switch (this.kind) {
            case 0:
                invokeSuspend();
                return unit;
            default:
                invokeSuspend();
                return unit;
        }
    }
}
