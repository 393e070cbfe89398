package app.pelsaren;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

/**
 * A UI-thread task carrying one flag. Kind 6: the home page's screen-capture request finished
 * (flag = capture started); a failed start clears the page's pending capture, then the header is
 * redrawn.
 */
public final class FlagUiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagUiTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        HomeFragment fragment = (HomeFragment) target;
        if (!flag) new HomeFragmentAction(fragment, 1).invoke();
        if (fragment.isViewReady()) fragment.refreshHomeHeader();
    }
}
