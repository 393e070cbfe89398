package app.pelsaren;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

/** A boolean handed to a page on its UI thread; kind 7: the call microphone was (un)muted. */
public final class IndexedFlagAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public IndexedFlagAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        MiniGameFragment fragment = (MiniGameFragment) target;
        fragment.microphoneMuted = flag;
        fragment.updateControls();
    }
}
