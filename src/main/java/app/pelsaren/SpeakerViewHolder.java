package app.pelsaren;

import android.view.View;
import android.widget.TextView;

/**
 * A transcript row of a speaking character (ChatHistoryAdapter, speaker "npc"): the avatar letter,
 * the character's name and the line.
 */
public final class SpeakerViewHolder extends ViewHolderBase {
    public final TextView avatarView;
    public final TextView nameView;
    public final TextView messageView;

    public SpeakerViewHolder(View row, TextView avatarView, TextView nameView, TextView messageView) {
        super(row);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.messageView = messageView;
    }
}
