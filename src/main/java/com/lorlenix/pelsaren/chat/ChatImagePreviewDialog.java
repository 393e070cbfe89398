package com.lorlenix.pelsaren.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import app.pelsaren.ChatImageClickListener;

import java.io.File;

/**
 * Full-screen black preview of a chat photo stored on the device. The file path comes in the
 * "path" argument (ChatActionHandler opens it with the tag "ChatImagePreview"); a tap on the
 * backdrop or on the photo closes it.
 */
public final class ChatImagePreviewDialog extends DialogFragment {
    public static final int $stable = 0;
    public static final int DEFAULT_ZERO = 0;

    public ImageView imageView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        root.setOnClickListener(new ChatImageClickListener(this, 0));
        imageView.setOnClickListener(new ChatImageClickListener(this, 1));
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String path = requireArguments().getString("path");
        // A missing or vanished file leaves nothing to show.
        if (path == null || !new File(path).isFile()) {
            dismiss();
            return;
        }
        Glide.with(this).load(new File(path)).into(imageView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // MATCH_PARENT both ways: the preview fills the screen.
            window.setLayout(-1, -1);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public final void onDestroyView() {
        imageView = null;
        super.onDestroyView();
    }
}
