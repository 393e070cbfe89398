package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.chat.ChatGuestLoginBottomSheet;

/**
 * Buttons of the chat's guest sheet. Kind 0 ("go") opens the login screen, which runs the guest
 * upgrade for a guest account; kind 1 (cancel) only closes the sheet.
 */
public final class GuestLoginClickListener implements View.OnClickListener {
    public final ChatGuestLoginBottomSheet sheet;
    public final int kind;

    public GuestLoginClickListener(ChatGuestLoginBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            sheet.startActivity(ActivityNavigator.createLoginIntent(sheet.requireContext(), null, false, "text_chat", false, 0));
        }
        sheet.dismiss();
    }
}
