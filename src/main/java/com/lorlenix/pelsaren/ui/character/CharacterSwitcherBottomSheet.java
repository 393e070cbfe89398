/*
 * Shows a bottom sheet for choosing a character: a header with a title and a close control, then
 * one row of equal-width cards, one for each profile from getEnabledCharacters, each with a
 * portrait, a name and a state label. buildProfileList works out every card's CharacterState and
 * rebuilds the content from scratch; it runs once from onViewCreated after the registry loads, and
 * onResume starts a refresh coroutine. Each card's click goes to a MultiClickListener that carries
 * its state and profile. When the sheet starts with its dialog showing, BubbleViews is notified
 * and a MainActivity host updates its character entry.
 */
package com.lorlenix.pelsaren.ui.character;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AppException;
import app.pelsaren.BubbleViews;
import app.pelsaren.CharacterAccessCache;
import app.pelsaren.CharacterProfile;
import app.pelsaren.CharacterRefreshTaskKt;
import app.pelsaren.CharacterRegistry;
import app.pelsaren.CharacterState;
import app.pelsaren.ClickHandler;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.MultiClickListener;
import app.pelsaren.RoundedClipLayout;
import app.pelsaren.UiViews;
import app.pelsaren.d10;

import java.util.ArrayList;
import java.util.List;

public final class CharacterSwitcherBottomSheet extends PelsaRenBottomSheetDialogFragment {
    public static final ActivityNavigator DEFAULT_SIZE = new ActivityNavigator(5, 0);
    /**
     * Holds the sheet's column between onCreateView and onDestroyView; buildProfileList returns
     * early while it is null.
     */
    public LinearLayout sheetContent;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        NestedScrollView scrollView = new NestedScrollView(context, null);
        LinearLayout content = UiViews.createColumn(context, 20);
        // The paper background with a rounding of 24 is set on the column itself, not on the
        // scroll view.
        content.setBackground(UiViews.roundedBackground(context, UiViews.paperColor, 24, null));
        this.sheetContent = content;
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List characters = CharacterRegistry.characters;
        // Loaded before the first build so getEnabledCharacters has data to return.
        CharacterRegistry.loadFromAssets(requireContext());
        buildProfileList();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = requireContext();
        String ownerKey = CharacterAccessCache.buildOwnerKey(context);
        // Launched in the view lifecycle's scope, so a refresh that is still running is cancelled
        // when the sheet's view is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CharacterRefreshTaskKt.refreshCharacterCard(this, ownerKey, context, continuation));
    }

    @Override
    public final void onDestroyView() {
        this.sheetContent = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including each return from the background, not only on the first
        // show.
        dismissSheetIfShowing();
    }

    public final void buildProfileList() {
        LinearLayout content = this.sheetContent;
        if (content == null) {
            return;
        }
        Context context = content.getContext();
        // Clearing first makes repeated calls replace the content instead of adding to it.
        content.removeAllViews();
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(0);
        headerRow.setGravity(16);
        String string = getString(R.string.home_switch_character_title);
        headerRow.addView(UiViews.createLabelWithDefaults(context, string, 20.0f, 0, true, 8), new LinearLayout.LayoutParams(0, -2, 1.0f));
        // A multiplication-sign glyph serves as the close control; its 48 dp minimum width and
        // height give a full touch target, and the cancel string gives it a spoken label.
        TextView closeButton = UiViews.createLabelWithDefaults(context, "\u00d7", 26.0f, 0, false, 24);
        closeButton.setGravity(17);
        closeButton.setMinWidth(UiViews.dp(context, 48));
        closeButton.setMinHeight(UiViews.dp(context, 48));
        closeButton.setContentDescription(getString(android.R.string.cancel));
        closeButton.setOnClickListener(new ClickHandler(10, this));
        headerRow.addView(closeButton);
        content.addView(headerRow);
        content.addView(UiViews.createSpacer(context, 12));
        LinearLayout cardRow = new LinearLayout(context);
        cardRow.setOrientation(0);
        // All cards share one horizontal row with no wrapping, so more profiles make each card
        // narrower.
        for (CharacterProfile profile : (ArrayList<CharacterProfile>) CharacterRegistry.getEnabledCharacters()) {
            String currentCharacterId = ActivityUtilsKt.getCurrentCharacterId(context);
            String id = profile.id;
            boolean currentCharacter = d10.e(currentCharacterId, id);
            boolean unlocked = CharacterAccessCache.isCharacterAllowed(context, id);
            // Same rule as the other character screens: UNLOCK unless d10.e holds for the id and
            // the literal or the id is allowed; then UNAVAILABLE for a disabled id other than the
            // literal, CURRENT when d10.e holds for the current id, otherwise SWITCH.
            CharacterState state = (d10.e(id, "xiaonuan") || unlocked) ? (!profile.enabled && !d10.e(id, "xiaonuan")) ? CharacterState.UNAVAILABLE : currentCharacter ? CharacterState.CURRENT : CharacterState.SWITCH : CharacterState.UNLOCK;
            LinearLayout card = UiViews.createColumn(context, 0);
            card.setGravity(1);
            RoundedClipLayout portraitContainer = new RoundedClipLayout(context);
            portraitContainer.addView(UiViews.createCharacterPortrait(context, id, 0.5f, 0.3f, 1.0f), new FrameLayout.LayoutParams(-1, -1));
            // The second argument is true only for the CURRENT card, and the third is false for
            // every card.
            UiViews.INSTANCE.applyCardStyle(portraitContainer, state == CharacterState.CURRENT, false);
            // The portrait fills a clip container that spans the card's width and is 145 dp tall.
            card.addView(portraitContainer, new LinearLayout.LayoutParams(-1, UiViews.dp(context, 145)));
            TextView nameLabel = UiViews.createLabelWithDefaults(context, profile.name, 16.0f, 0, true, 8);
            nameLabel.setGravity(17);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = UiViews.dp(context, 8);
            card.addView(nameLabel, layoutParams);
            // An UNLOCK card shows the details text here, not an unlock label.
            int labelRes = switch (state) {
                case CURRENT -> R.string.home_character_current;
                case SWITCH -> R.string.home_character_switch;
                case UNLOCK -> R.string.home_character_details;
                case UNAVAILABLE -> R.string.home_character_unavailable;
                default -> throw new AppException();
            };
            String actionText = getString(labelRes);
            TextView actionLabel = UiViews.createLabelWithDefaults(context, actionText, 12.0f, UiViews.mutedColor, false, 16);
            actionLabel.setGravity(17);
            actionLabel.setMinHeight(UiViews.dp(context, 40));
            card.addView(actionLabel);
            card.setFocusable(true);
            // Name and action text are joined with a full-width comma, so a screen reader
            // announces both for the focusable card.
            card.setContentDescription(profile.name + "，" + actionText);
            card.setOnClickListener(new MultiClickListener(state, this, profile, 0));
            // Width 0 with weight 1 gives each card an equal share of the row; the 4 dp margins on
            // both sides leave 8 dp between neighbouring cards.
            ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            cardParams.setMargins(UiViews.dp(context, 4), 0, UiViews.dp(context, 4), 0);
            cardRow.addView(card, cardParams);
        }
        content.addView(cardRow);
        content.addView(UiViews.createSpacer(context, 16));
    }

    /**
     * Despite its name, it dismisses nothing. When the dialog exists and is showing, it notifies
     * BubbleViews and, for a MainActivity host, calls updateCharacterEntry; otherwise it does
     * nothing.
     */
    public final void dismissSheetIfShowing() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            BubbleViews.notifyChanged(requireContext());
            FragmentActivity activity = getActivity();
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity != null) {
                mainActivity.updateCharacterEntry();
            }
        }
    }
}
