/*
 * Full-screen dialog that plays a behavior preview video. Its arguments supply a title, a list of
 * prefixed source strings and a loop flag. onViewCreated turns the strings into asset or file
 * sources and starts a VideoBackgroundPlayer on the TextureView, or dismisses when none are
 * usable. The player is paused and restarted with onPause and onResume and released in
 * onDestroyView. An optional dismissTask runs when the dialog is dismissed.
 */
package com.lorlenix.pelsaren.ui.affection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lorlenix.pelsaren.databinding.DialogBehaviorPreviewFullscreenBinding;

import app.pelsaren.AssetSource;
import app.pelsaren.BehaviorPreviewDismissListener;
import app.pelsaren.EmptyList;
import app.pelsaren.FileSource;
import app.pelsaren.Finishable;
import app.pelsaren.PreviewSource;
import app.pelsaren.StringUtils;
import app.pelsaren.SwitchClickListener;
import app.pelsaren.VideoBackgroundPlayer;

import java.util.ArrayList;

public final class BehaviorPreviewFullscreenDialog extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    public static final int stableFlags = DEFAULT_FLAGS;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public DialogBehaviorPreviewFullscreenBinding binding;
    /**
     * Stays null when no usable source was found; every lifecycle method checks for null before
     * touching it.
     */
    public VideoBackgroundPlayer previewPlayer;
    /**
     * Set by the caller; run and then cleared on dismiss.
     */
    public Finishable dismissTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain window without a title; onStart stretches it over the screen.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogBehaviorPreviewFullscreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        VideoBackgroundPlayer player = previewPlayer;
        if (player != null) {
            // Released before the field and binding are cleared so playback stops together with
            // the view.
            player.release();
        }
        previewPlayer = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        VideoBackgroundPlayer player = previewPlayer;
        if (player != null) {
            // Sets the player's paused flag, then pauses the MediaPlayer only if it exists and is
            // playing.
            player.paused = true;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        VideoBackgroundPlayer player = previewPlayer;
        if (player != null) {
            // Mirrors onPause: clears the flag, then starts the MediaPlayer only if it exists and
            // is not already playing.
            player.paused = false;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(-1, -1);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws when no Bundle was set, so the dialog must be created with
        // arguments.
        Bundle args = requireArguments();
        String title = args.getString("title");
        if (title == null) {
            title = "";
        }
        String title2 = title;
        ArrayList<String> stringArrayList = args.getStringArrayList("sources");
        // A missing sources list counts as empty, which leads to dismissal below.
        Iterable sourceKeys = stringArrayList == null ? EmptyList.INSTANCE : stringArrayList;
        ArrayList<PreviewSource> sources = new ArrayList<>();
        for (Object element : sourceKeys) {
            String it = (String) element;
            // "a:" marks a bundled asset, "f:" a file path
            PreviewSource source;
            // Entries with neither prefix are dropped without notice; for example, "a:x.mp4" and
            // "y.mp4" yield a single AssetSource.
            if (StringUtils.startsWith(it, "a:", false)) {
                source = new AssetSource(StringUtils.removePrefix("a:", it));
            } else if (StringUtils.startsWith(it, "f:", false)) {
                source = new FileSource(StringUtils.removePrefix("f:", it));
            } else {
                source = null;
            }
            if (source != null) {
                sources.add(source);
            }
        }
        // Looping defaults to true when the argument is absent.
        boolean loop = args.getBoolean("loop", true);
        binding.tvTitle.setText(title2);
        binding.btnClose.setOnClickListener(new BehaviorPreviewDismissListener(this, 0));
        binding.fullscreenBackdrop.setOnClickListener(new BehaviorPreviewDismissListener(this, 1));
        binding.fullscreenVideo.setOnClickListener(new SwitchClickListener(2));
        // Dismissal comes after the listeners are set; the early return leaves previewPlayer null.
        if (sources.isEmpty()) {
            dismiss();
            return;
        }
        VideoBackgroundPlayer videoBackgroundPlayer = new VideoBackgroundPlayer(requireContext());
        TextureView textureView = binding.fullscreenVideo;
        videoBackgroundPlayer.start(textureView, sources, loop);
        // Assigned only after start, so the lifecycle callbacks see only a player that has been
        // started.
        this.previewPlayer = videoBackgroundPlayer;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(2);
        }
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The task is read into a local and then cleared, so each assigned task runs at most once.
        Finishable task = dismissTask;
        if (task != null) {
            task.invoke();
        }
        dismissTask = null;
        super.onDismiss(dialog);
    }
}
