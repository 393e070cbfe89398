package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.interactions.InteractionGameBottomSheet;

/**
 * Buttons of the interaction-game sheet: kind 0 closes it, 1 starts the game as text chat, 2 as
 * voice (the choice goes back to the opener as the sheet's fragment result).
 */
public final class InteractionClickListener implements View.OnClickListener {
    public final InteractionGameBottomSheet sheet;
    public final int kind;

    public InteractionClickListener(InteractionGameBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                sheet.dismiss();
                return;
            case 1:
                sheet.sendResultAndDismiss("text");
                return;
            default:
                sheet.sendResultAndDismiss("voice");
        }
    }
}
