package app.pelsaren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of StoryListAdapter: the clickable card row, the cover frame and the title, summary and genre
 * texts.
 */
public final class StoryViewHolder extends ViewHolderBase {
    public final LinearLayout card;
    public final FrameLayout coverFrame;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView genreView;

    public StoryViewHolder(View itemView, LinearLayout card, FrameLayout coverFrame, TextView titleView, TextView summaryView, TextView genreView) {
        super(itemView);
        this.card = card;
        this.coverFrame = coverFrame;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.genreView = genreView;
    }
}
