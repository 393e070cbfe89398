/*
 * Presents one interaction game in a bottom sheet built only from its arguments: title, icon,
 * rules text, and the play buttons its modes allow. A blank title falls back to a string resource.
 * Blank rules fall back to a text chosen by game id, or to a generic line built from the title.
 * sendResultAndDismiss hands a channel and the game id back to the parent fragment manager as a
 * fragment result and closes the sheet. The close, text and voice buttons share one click listener
 * class, told apart by index.
 */
package com.lorlenix.pelsaren.ui.interactions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.BottomSheetInteractionGameBinding;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.AppUtils;
import app.pelsaren.CollectionExtensions;
import app.pelsaren.DeferredViewAction;
import app.pelsaren.EmptyList;
import app.pelsaren.HttpClient;
import app.pelsaren.InteractionClickListener;
import app.pelsaren.InteractionIconLoader;
import app.pelsaren.jr1;
import app.pelsaren.KotlinSupport;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineScope;
import app.pelsaren.StringUtils;

import java.util.Set;

public final class InteractionGameBottomSheet extends PelsaRenBottomSheetDialogFragment {
    public static final int INITIAL_STATE = 0;
    public static final int companionMarker = INITIAL_STATE;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public BottomSheetInteractionGameBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(inflater, "inflater");
        BottomSheetInteractionGameBinding binding = BottomSheetInteractionGameBinding.inflate(inflater, container, false);
        this.binding = binding;
        KotlinSupport.checkNotNull(binding);
        FrameLayout root = binding.getRoot();
        KotlinSupport.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View findViewById = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (findViewById == null) {
            return;
        }
        findViewById.post(new DeferredViewAction(findViewById, 7));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the sheet was created without arguments. Every key read after
        // it is optional and defaults to empty.
        Bundle args = requireArguments();
        String title = args.getString("title");
        if (title == null) {
            title = "";
        }
        String iconStyle = args.getString("icon_style");
        if (iconStyle == null) {
            iconStyle = "";
        }
        // A missing list becomes empty and duplicates collapse in the set. With no modes, both
        // play buttons end up hidden.
        Object modeList = args.getStringArrayList("modes");
        Set<String> supportedModes = CollectionExtensions.toSet((Iterable) (modeList == null ? EmptyList.INSTANCE : modeList));
        BottomSheetInteractionGameBinding binding = this.binding;
        KotlinSupport.checkNotNull(binding);
        // Only the displayed text falls back here; the local title keeps its value and is checked
        // again below for the rules fallback.
        binding.tvInteractionGameTitle.setText(StringUtils.isNullOrBlank(title) ?
                getString(R.string.home_featured_interaction_fallback_title) : title);
        HttpClient iconClient = InteractionIconLoader.CLIENT;
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        BottomSheetInteractionGameBinding binding2 = this.binding;
        KotlinSupport.checkNotNull(binding2);
        ImageView imageView = binding2.ivInteractionGameIcon;
        KotlinSupport.checkNotNullExpressionValue(imageView, "ivInteractionGameIcon");
        // The icon load runs in the view lifecycle scope, so it stops when the view is destroyed.
        // icon_url may be null.
        InteractionIconLoader.loadInteractionIcon(scope, imageView, iconStyle, args.getString("icon_url"));
        BottomSheetInteractionGameBinding binding3 = this.binding;
        KotlinSupport.checkNotNull(binding3);
        String rules = args.getString("rules");
        // Rules are trimmed first, so whitespace-only rules count as blank and get a fallback.
        String trim = StringUtils.trim(rules == null ? "" : rules).toString();
        TextView textViewSetText1 = binding3.tvInteractionGameRules;
        String str = trim;
        if (StringUtils.isNullOrBlank(str)) {
            String str2 = args.getString("id");
            // A null id becomes the empty string because switching on a null String throws
            // NullPointerException. The empty id then lands in the default case.
            String str3 = str2 != null ? str2 : "";
            switch(str3) {
                case "idiom_chain":
                    trim = getString(R.string.interaction_game_rules_idiom_chain);
                    KotlinSupport.checkNotNullExpressionValue((Object) trim, "getString(...)");
                    break;
                case "truth_or_dare":
                    trim = getString(R.string.interaction_game_rules_truth_or_dare);
                    KotlinSupport.checkNotNullExpressionValue((Object) trim, "getString(...)");
                    break;
                case "who_is_undercover":
                    trim = getString(R.string.interaction_game_rules_who_is_undercover);
                    KotlinSupport.checkNotNullExpressionValue((Object) trim, "getString(...)");
                    break;
                case "late_night_confession":
                    trim = getString(R.string.interaction_game_rules_late_night_confession);
                    KotlinSupport.checkNotNullExpressionValue((Object) trim, "getString(...)");
                    break;
                // Unknown ids get the generic rules line formatted with the title, using the
                // fallback title when the given one is blank. For example, id "chess" with title
                // "Chess" fills the fallback format with "Chess".
                default:
                    if (StringUtils.isNullOrBlank(title)) {
                        title = getString(R.string.home_featured_interaction_fallback_title);
                        KotlinSupport.checkNotNullExpressionValue((Object) title, "getString(...)");
                    }
                    trim = getString(R.string.interaction_game_rules_fallback, title);
                    KotlinSupport.checkNotNullExpressionValue((Object) trim, "getString(...)");
                    break;
            }
        }
        textViewSetText1.setText(trim);
        boolean supportsText = supportedModes.contains("text");
        boolean supportsVoice = supportedModes.contains("voice");
        BottomSheetInteractionGameBinding binding4 = this.binding;
        KotlinSupport.checkNotNull(binding4);
        // 0 is View.VISIBLE and 8 is View.GONE, so an unsupported mode takes no space. For
        // example, modes ["text"] shows only the text button.
        binding4.btnPlayText.setVisibility(supportsText ? 0 : 8);
        BottomSheetInteractionGameBinding binding5 = this.binding;
        KotlinSupport.checkNotNull(binding5);
        binding5.btnPlayVoice.setVisibility(supportsVoice ? 0 : 8);
        BottomSheetInteractionGameBinding binding6 = this.binding;
        KotlinSupport.checkNotNull(binding6);
        // Index 0 is close, 1 is text and 2 is voice.
        binding6.btnInteractionGameClose.setOnClickListener(new InteractionClickListener(this, 0));
        BottomSheetInteractionGameBinding binding7 = this.binding;
        KotlinSupport.checkNotNull(binding7);
        binding7.btnPlayText.setOnClickListener(new InteractionClickListener(this, 1));
        BottomSheetInteractionGameBinding binding8 = this.binding;
        KotlinSupport.checkNotNull(binding8);
        binding8.btnPlayVoice.setOnClickListener(new InteractionClickListener(this, 2));
    }

    /**
     * The result goes under the key interaction_game_bottom_sheet, with channel as given and
     * game_id from the id argument, which may be null. Both getParentFragmentManager and
     * requireArguments throw once the sheet is detached, so this must run before dismiss.
     */
    public final void sendResultAndDismiss(String channel) {
        Bundle bundle = AppUtils.bundleOf(new jr1[]{
                new jr1("channel", channel),
                new jr1("game_id", requireArguments().getString("id"))});
        getParentFragmentManager().setFragmentResult("interaction_game_bottom_sheet", bundle);
        dismiss();
    }
}
