/*
 * Builds a scrolling catalog screen in code and fills it asynchronously. onCreateView makes a
 * padded column holding a status line and a three-column grid. onViewCreated finds both by tag and
 * hands them, with the application context and the fragment, to a MiniGameCardsJob run in a
 * coroutine.
 */
package com.lorlenix.pelsaren.ui.minigames;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.pelsaren.BaseFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.pelsaren.KotlinRuntime;
import app.pelsaren.MiniGameCardsJob;

public final class MiniGameCatalogFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(inflater, "inflater");
        Context ctx = requireContext();
        // Converts 20dp to pixels, truncating toward zero; at density 2.75 this is 55px, and at
        // 3.0 it is 60px.
        int pad = (int) (20.0f * getResources().getDisplayMetrics().density);
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(1);
        column.setPadding(pad, pad, pad, pad);
        TextView status = new TextView(ctx);
        // These tag strings must match the findViewWithTag lookups in onViewCreated, or those
        // lookups return null.
        status.setTag("status");
        status.setText("\u6b63\u5728\u52a0\u8f7d\u2026");
        column.addView(status);
        GridLayout grid = new GridLayout(ctx);
        grid.setTag("games");
        grid.setColumnCount(3);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the grid spans the padded
        // column and grows with its children.
        column.addView(grid, new LinearLayout.LayoutParams(-1, -2));
        scroll.addView(column);
        return scroll;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinRuntime.checkNotNullParameter(view, "view");
        TextView status = (TextView) view.findViewWithTag("status");
        GridLayout grid = (GridLayout) view.findViewWithTag("games");
        Context appCtx = requireContext().getApplicationContext();
        // The view lifecycle scope cancels the job when the view is destroyed, so the job never
        // outlives the views it was given.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MiniGameCardsJob(status, grid, appCtx, this).run(cont));
    }

    /** Opens the game in MainActivity. */
    public final void openMiniGame(app.pelsaren.MiniGameCard game) {
        // getActivity() is null while the fragment is detached, and instanceof is then false, so a
        // call with no MainActivity host does nothing.
        if (getActivity() instanceof com.lorlenix.pelsaren.ui.MainActivity) {
            ((com.lorlenix.pelsaren.ui.MainActivity) getActivity()).openMiniGame(game.id);
        }
    }
}
