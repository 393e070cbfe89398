/*
 * Binds the debug-log layout. bind resolves the toolbar menu button, the module chip group, the
 * log list, the toolbar and two text views by id, in a fixed order, and keeps them with the
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. A missing view
 * stops binding with a NullPointerException naming its id.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 调试日志页（activity_debug_log）的视图绑定：日志列表、模块筛选 Chip 组与计数/空状态文本。
 */
public final class ActivityDebugLogBinding {
    public final ImageButton btnToolbarMenu;
    /**
     * A Material ChipGroup; only the group is bound here, not the chips inside it.
     */
    public final ChipGroup chipGroupModule;
    public final RecyclerView recyclerLogs;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvCount;
    public final TextView tvEmpty;

    private ActivityDebugLogBinding(LinearLayout rootView, ImageButton imageButton, ChipGroup chipGroup,
            RecyclerView recyclerView, Toolbar toolbar, TextView tvCount, TextView tvEmpty) {
        this.rootView = rootView;
        this.btnToolbarMenu = imageButton;
        this.chipGroupModule = chipGroup;
        this.recyclerLogs = recyclerView;
        this.toolbar = toolbar;
        this.tvCount = tvCount;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static ActivityDebugLogBinding bind(@NonNull View view) {
        // i tracks the id being looked up, so the message below names the first view that came
        // back null. For example, a missing tvCount leaves i at R.id.tvCount and skips the tvEmpty
        // lookup.
        int i = R.id.btnToolbarMenu;
        ImageButton imageButton = (ImageButton) AppUtils.findOptionalView(view, R.id.btnToolbarMenu);
        if (imageButton != null) {
            i = R.id.chipGroupModule;
            ChipGroup chipGroup = (ChipGroup) AppUtils.findOptionalView(view, R.id.chipGroupModule);
            if (chipGroup != null) {
                i = R.id.recyclerLogs;
                RecyclerView recyclerView = (RecyclerView) AppUtils.findOptionalView(view, R.id.recyclerLogs);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) AppUtils.findOptionalView(view, R.id.toolbar);
                    if (toolbar != null) {
                        i = R.id.tvCount;
                        TextView textView = (TextView) AppUtils.findOptionalView(view, R.id.tvCount);
                        if (textView != null) {
                            i = R.id.tvEmpty;
                            TextView textView2 = (TextView) AppUtils.findOptionalView(view, R.id.tvEmpty);
                            if (textView2 != null) {
                                // tvCount and tvEmpty are both TextViews passed by position, so
                                // swapping textView and textView2 would compile and bind them the
                                // wrong way round.
                                return new ActivityDebugLogBinding((LinearLayout) view, imageButton, chipGroup,
                                        recyclerView, toolbar, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup failed; the id in i is turned into its resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent-dependent layout params and stays
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false; when z is true the view is added to viewGroup afterwards, so
        // viewGroup must then not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_debug_log, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind received, as a LinearLayout.
        return this.rootView;
    }
}
