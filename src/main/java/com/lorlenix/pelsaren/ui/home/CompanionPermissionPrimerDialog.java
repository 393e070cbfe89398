/*
 * Bottom sheet that shows the microphone (RECORD_AUDIO) permission row, using a view binding that
 * exists only between onCreateView and onDestroyView. onViewCreated reads the show_later and
 * force_show arguments, fills the included row with an icon and texts, and gives both buttons
 * PermissionPrimerClickListener instances that hold this dialog. If the permission is already
 * granted and showing is not forced, the sheet dismisses itself at once.
 */
package com.lorlenix.pelsaren.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.DialogCompanionPermissionPrimerBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.PermissionPrimerClickListener;
import app.pelsaren.d10;

public final class CompanionPermissionPrimerDialog extends PelsaRenBottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    public DialogCompanionPermissionPrimerBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d10.o(inflater, "inflater");
        binding = DialogCompanionPermissionPrimerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        d10.o(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments mean show_later true and force_show false; requireArguments throws if
        // the fragment has no arguments bundle at all.
        boolean showLater = requireArguments().getBoolean("show_later", true);
        boolean forceShow = requireArguments().getBoolean("force_show", false);
        // The microphone row is shown when forced or when the permission is still missing
        boolean showMic = forceShow || ContextCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") != 0;
        DialogCompanionPermissionPrimerBinding binding = this.binding;
        d10.l(binding);
        // The overlay row is hidden on every call, so only the microphone row can ever show.
        binding.rowOverlay.getRoot().setVisibility(8);
        if (showMic) {
            DialogCompanionPermissionPrimerBinding b = binding;
            View root = b.rowMic.getRoot();
            d10.n(root, "getRoot(...)");
            // rowMic is an included row layout, so its icon and texts are found by id under its
            // root rather than through the binding.
            ImageView imageView = (ImageView) root.findViewById(R.id.ivIcon);
            imageView.setImageResource(R.drawable.ic_companion_primer_mic);
            TextView textView = (TextView) root.findViewById(R.id.tvTitle);
            textView.setText(R.string.companion_primer_audio);
            TextView textView2 = (TextView) root.findViewById(R.id.tvDesc);
            textView2.setText(R.string.companion_primer_audio_desc);
            DialogCompanionPermissionPrimerBinding b2 = binding;
            b2.rowMic.getRoot().setVisibility(0);
            DialogCompanionPermissionPrimerBinding b3 = binding;
            // 8 is View.GONE, so with show_later false the later button also takes no space in the
            // layout.
            b3.btnLater.setVisibility(showLater ? 0 : 8);
            DialogCompanionPermissionPrimerBinding b4 = binding;
            // Both buttons share one listener class; the second argument, 0 for confirm and 1 for
            // later, is all that tells them apart.
            b4.btnConfirm.setOnClickListener(new PermissionPrimerClickListener(this, 0));
            DialogCompanionPermissionPrimerBinding b5 = binding;
            b5.btnLater.setOnClickListener(new PermissionPrimerClickListener(this, 1));
        } else {
            DialogCompanionPermissionPrimerBinding b6 = binding;
            b6.rowMic.getRoot().setVisibility(8);
            dismiss();
        }
    }
}
