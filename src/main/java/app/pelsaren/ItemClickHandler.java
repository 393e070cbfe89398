package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;

/**
 * Click on a game row of the hot games page (kind 12): starts the companion flow for that game
 * with the package it is launched from (TaskCallback kind 12: capture permission, then start).
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final HotMobileGamesFragment fragment;
    public final int kind;
    public final RecentGameItem item;

    public ItemClickHandler(HotMobileGamesFragment fragment, int kind, RecentGameItem item) {
        this.fragment = fragment;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 12) throw new IllegalStateException("unknown kind " + this.kind);
        new TaskCallback(this.fragment, 12, this.item.profile).invoke(this.item.launchPackage);
    }
}
