package com.lorlenix.pelsaren.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.databinding.BottomSheetChatGuestLoginBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.Intrinsics;
import app.pelsaren.ConfigType;
import app.pelsaren.GuestLoginClickListener;
import app.pelsaren.DeferredViewAction;

public final class ChatGuestLoginBottomSheet extends PelsaRenBottomSheetDialogFragment {
   public static final ConfigType Companion = new ConfigType(17, 0);

   public BottomSheetChatGuestLoginBinding binding;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = BottomSheetChatGuestLoginBinding.inflate(inflater, container, false);
      BottomSheetChatGuestLoginBinding inflated = this.binding;
      Intrinsics.checkNotNull(inflated);
      LinearLayout root = inflated.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public final void onDestroyView() {
      // binding is null after F until D runs again. Any code reading it in between fails the null
      // check.
      this.binding = null;
      super.onDestroyView();
   }

   @Override
   public final void onStart() {
      super.onStart();
      // m0 is a Dialog and may be null. Both it and the design_bottom_sheet view are checked
      // before use.
      Dialog dialog = getDialog();
      if (dialog != null) {
         View bottomSheet = dialog.findViewById(com.lorlenix.pelsaren.R.id.design_bottom_sheet);
         if (bottomSheet != null) {
            // Deferred with post, so the action runs on a later main-loop turn instead of inside
            // M.
            bottomSheet.post(new DeferredViewAction(bottomSheet, 1));
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      BottomSheetChatGuestLoginBinding goBinding = this.binding;
      Intrinsics.checkNotNull(goBinding);
      // Both buttons use the same listener class. The second argument, 0 for go and 1 for cancel,
      // tells them apart.
      goBinding.btnGuestLoginGo.setOnClickListener(new GuestLoginClickListener(this, 0));
      BottomSheetChatGuestLoginBinding cancelBinding = this.binding;
      Intrinsics.checkNotNull(cancelBinding);
      cancelBinding.btnGuestLoginCancel.setOnClickListener(new GuestLoginClickListener(this, 1));
   }
}
