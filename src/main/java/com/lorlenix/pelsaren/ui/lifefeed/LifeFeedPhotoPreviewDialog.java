/*
 * Shows photos full screen in a pager. It reads URL strings and a start index from its arguments,
 * trims each URL, keeps only http and https ones, and labels pages as "n of m" when there is more
 * than one. The window is black, full size and edge to edge with its system bars hidden. If no
 * usable URL remains, the dialog dismisses at once. A dismissCallback, when set, runs on dismissal
 * and is then dropped.
 */
package com.lorlenix.pelsaren.ui.lifefeed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.DialogLifeFeedPhotoBinding;

import app.pelsaren.ActionDispatcher;
import app.pelsaren.BubbleViews;
import app.pelsaren.ChatMediaAdapter;
import app.pelsaren.ClickHandler;
import app.pelsaren.CollectionUtils;
import app.pelsaren.EmptyItemList;
import app.pelsaren.Finishable;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.ListIndexes;
import app.pelsaren.PageChangeListener;
import app.pelsaren.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class LifeFeedPhotoPreviewDialog extends DialogFragment {

    public static final int initialIndex = 0;

    public DialogLifeFeedPhotoBinding binding;
    public Finishable dismissCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        binding = DialogLifeFeedPhotoBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();
        KotlinHelpers.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        // updatePageIndicator returns early once this is null.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                // Both -1 values are MATCH_PARENT, and the zero padding removes the decor's
                // padding, so the pager reaches every screen edge.
                window.setLayout(-1, -1);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setSoftInputMode(3);
                BubbleViews.setDecorFitsSystemWindows(window, false);
                WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
                // Hidden bars come back on a swipe and hide again by themselves.
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insetsController.hide(7);
                window.setStatusBarColor(Color.BLACK);
                window.setNavigationBarColor(Color.BLACK);
            }
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        Bundle arguments = requireArguments();
        // Missing arguments count as an empty list, which leads to the dismiss below.
        Object rawUrls = arguments.getStringArrayList("urls");
        if (rawUrls == null) {
            rawUrls = EmptyItemList.INSTANCE;
        }
        Iterable<String> sourceList = (Iterable<String>) rawUrls;
        ArrayList<String> trimmed = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sourceList));
        Iterator<String> iterator = sourceList.iterator();

        boolean isUrl;
        while (iterator.hasNext()) {
            String next = iterator.next();
            KotlinHelpers.checkNotNull(next);
            // A null entry in the list throws here rather than being skipped.
            trimmed.add(StringUtils.trim(next).toString());
        }

        ArrayList<String> httpOnly = new ArrayList<>();
        iterator = trimmed.iterator();

        while (iterator.hasNext()) {
            String url = iterator.next();
            isUrl = (!StringUtils.startsWith(url, "http://", false)
                    && !StringUtils.startsWith(url, "https://", false)) ? false : true;
            if (isUrl) {
                httpOnly.add(url);
            }
        }

        if (httpOnly.isEmpty()) {
            dismiss();
            return;
        }

        int defaultIndex = 0;
        // The index counts positions after filtering, so dropped entries shift which photo it
        // points to. Clamping keeps it inside the list: with 3 URLs, 7 becomes 2 and -1 becomes 0.
        int index = arguments.getInt("index", defaultIndex);
        int lastIndex = ListIndexes.lastIndex(httpOnly);
        int safeIndex = KotlinHelpers.coerceIn(index, 0, lastIndex);
        ChatMediaAdapter adapter = new ChatMediaAdapter(httpOnly, new ActionDispatcher(17, this));
        binding.lifeFeedPhotoPager.setAdapter(adapter);

        // Passing false jumps straight to the start photo without a scroll animation.
        binding.lifeFeedPhotoPager.setCurrentItem(safeIndex, false);
        View pageIndicator = binding.tvLifeFeedPhotoPage;
        KotlinHelpers.checkNotNullExpressionValue(pageIndicator, "tvLifeFeedPhotoPage");
        int visibility = httpOnly.size() <= 1 ? View.GONE : View.VISIBLE;
        pageIndicator.setVisibility(visibility);
        updatePageIndicator(safeIndex, httpOnly.size());
        // The callback gets the filtered list, so page changes can keep the label in step with its
        // size.
        PageChangeListener pageCallback = new PageChangeListener(this, httpOnly);
        binding.lifeFeedPhotoPager.registerOnPageChangeCallback(pageCallback);
        binding.getRoot().setOnClickListener(new ClickHandler(20, this));
    }

    public final void updatePageIndicator(int index, int size) {
        if (binding == null) {
            return;
        }

        boolean isSingle = size <= 1;
        if (isSingle) {
            View indicator = binding.tvLifeFeedPhotoPage;
            KotlinHelpers.checkNotNullExpressionValue(indicator, "tvLifeFeedPhotoPage");
            indicator.setVisibility(View.GONE);
            return;
        }

        // The index is 0-based but the label is 1-based. Example: index 2 of 5 formats the label
        // with 3 and 5.
        int currentPage = index + 1;
        String formatted = getString(R.string.life_feed_photo_preview_page, new Object[]{currentPage, size});
        binding.tvLifeFeedPhotoPage.setText(formatted);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        KotlinHelpers.checkNotNullParameter(dialog, "dialog");
        // The callback is cleared right after it runs, so it fires once even if the dialog is
        // dismissed again.
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
        dismissCallback = null;
        super.onDismiss(dialog);
    }

    /** dismiss */
    public final void Y() {
        dismiss();
    }
}
