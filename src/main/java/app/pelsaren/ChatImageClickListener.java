/*
 * Click listener bound to one image preview dialog, which it dismisses when the view is clicked.
 */
package app.pelsaren;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lorlenix.pelsaren.chat.ChatImagePreviewDialog;

public final class ChatImageClickListener implements View.OnClickListener {
    public final int position;
    public final ChatImagePreviewDialog dialog;

    /**
     * position is stored only to pick a switch branch in onClick; the dialog passed here is the
     * one that gets closed.
     */
    public ChatImageClickListener(ChatImagePreviewDialog chatImagePreviewDialog, int i) {
        this.position = i;
        this.dialog = chatImagePreviewDialog;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        // The dialog is read into a local as a DialogFragment, the type whose dismiss closes it.
        DialogFragment dialog = this.dialog;
        // Both branches dismiss the dialog, so every position value behaves the same.
        switch (position) {
            case 0: {
                int stable = ChatImagePreviewDialog.$stable;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            default: {
                int stable = ChatImagePreviewDialog.$stable;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
        }
    }
}
