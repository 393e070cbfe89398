/*
 * Runs one of two steps on the target RadioMusicPlayer when invoked. Kind 0 fades the volume
 * toward 0.45, and any other kind releases the player.
 */
package app.pelsaren;

public final class AnimationStepAction extends r41 implements Finishable {
    public final int kind;
    public final RadioMusicPlayer target;

    public AnimationStepAction(RadioMusicPlayer target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        tq2 unit = tq2.a;
        // Only kind 0 fades, so values such as 1 or 7 both reach the release branch.
        switch (this.kind) {
            case 0:
                this.target.fadeVolume(0.45f, 400L);
                return unit;
            default:
                this.target.releasePlayer();
                return unit;
        }
    }
}
