package app.pelsaren;

import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

/**
 * Life feed callbacks without arguments. Kind 0 runs the first load once the session check passed;
 * kind 1 runs when the photo preview closed and restores the feed's system bar style, which the
 * full-screen preview changed.
 */
public final class PhotoDismissCallback implements Finishable {
    public final LifeFeedFragment fragment;
    public final int kind;

    public PhotoDismissCallback(LifeFeedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            fragment.loadFeed(true);
        } else {
            fragment.updateStatusBar();
        }
        return Unit.INSTANCE;
    }
}
