package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

/**
 * Click on a view of the home page. Kind 14: a featured interaction tile; the page's game
 * launcher opens the card (InteractionController.launch).
 */
public final class ViewClickAction implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;
    public final Object item;

    public ViewClickAction(HomeFragment fragment, int kind, Object item) {
        this.fragment = fragment;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 14) {
            this.fragment.gameLauncher.launch((InteractionGameCard) this.item);
        }
    }
}
