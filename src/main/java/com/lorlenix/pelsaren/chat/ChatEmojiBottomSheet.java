package com.lorlenix.pelsaren.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.databinding.BottomSheetChatEmojiBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.Intrinsics;
import app.pelsaren.ConfigType;
import app.pelsaren.ChatEmojis;
import app.pelsaren.ChatMediaAdapter;
import app.pelsaren.CallbackDispatcher3;

import java.util.List;

/**
 * Bottom sheet that shows ChatEmojis.EMOJIS in a grid. Cell clicks go to a CallbackDispatcher3
 * that holds this fragment.
 */
public final class ChatEmojiBottomSheet extends PelsaRenBottomSheetDialogFragment {
   public static final ConfigType Companion = new ConfigType(16, 0);

   public BottomSheetChatEmojiBinding binding;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = BottomSheetChatEmojiBinding.inflate(inflater, container, false);
      BottomSheetChatEmojiBinding inflated = this.binding;
      Intrinsics.checkNotNull(inflated);
      LinearLayout root = inflated.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public final void onDestroyView() {
      // binding stays null from here until D inflates it again, which is why every use below
      // re-reads it and null-checks it.
      this.binding = null;
      super.onDestroyView();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      BottomSheetChatEmojiBinding layoutBinding = this.binding;
      Intrinsics.checkNotNull(layoutBinding);
      RecyclerView layoutGrid = layoutBinding.emojiGrid;
      // A new GridLayoutManager is installed on each call, replacing any earlier one on the same
      // RecyclerView.
      layoutGrid.setLayoutManager(new GridLayoutManager(requireContext(), 8));
      BottomSheetChatEmojiBinding adapterBinding = this.binding;
      Intrinsics.checkNotNull(adapterBinding);
      RecyclerView emojiGrid = adapterBinding.emojiGrid;
      List emojis = ChatEmojis.EMOJIS;
      CallbackDispatcher3 onEmojiClick = new CallbackDispatcher3(3, this);
      emojiGrid.setAdapter(new ChatMediaAdapter(emojis, onEmojiClick));
   }
}
