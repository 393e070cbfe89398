/*
 * Shows each profile returned by CharacterRegistry.getEnabledCharacters as a card in a padded
 * scrolling column, under a header row with a subtitle and a button, and ends the list with an
 * unlock hint. buildList tears down and rebuilds the whole column, working out each card's
 * CharacterState from the current character and CharacterAccessCache. It runs from onViewCreated
 * and again on every onResume, and each resume also starts a refresh job. listContainer is the
 * only shared state; it is cleared with the view, after which buildList does nothing.
 */
package com.lorlenix.pelsaren.ui.character;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.BaseFragment;
import app.pelsaren.BubbleViews;
import app.pelsaren.CharacterAccessCache;
import app.pelsaren.CharacterCardView;
import app.pelsaren.CharacterListRetryAction;
import app.pelsaren.CharacterProfile;
import app.pelsaren.CharacterRegistry;
import app.pelsaren.CharacterState;
import app.pelsaren.ClickHandler4;
import app.pelsaren.IconLabelButton;
import app.pelsaren.RefreshCharacterJobKt;
import app.pelsaren.UiViews;
import app.pelsaren.d10;

import java.util.ArrayList;
import java.util.List;

public final class CharacterListFragment extends BaseFragment {
    public static final int $stable = 0;
    public LinearLayout listContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        this.listContainer = UiViews.createColumn(context, 20);
        // Padding is 16 dp at the start and end, 12 dp at the top and 20 dp at the bottom,
        // converted for this context.
        this.listContainer.setPadding(UiViews.dp(context, 16), UiViews.dp(context, 12), UiViews.dp(context, 16), UiViews.dp(context, 20));
        NestedScrollView scrollView = new NestedScrollView(context, null);
        scrollView.setBackgroundColor(UiViews.paperColor);
        scrollView.setFillViewport(true);
        scrollView.addView(this.listContainer, new ViewGroup.LayoutParams(-1, -2));
        // The scroll view itself is the fragment's root, and listContainer is its only child.
        return scrollView;
    }

    @Override
    public final void onDestroyView() {
        // Nulled so that buildList returns early if called after the view is gone.
        this.listContainer = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only a MainActivity host gets its title set here; any other host keeps the title it set
        // itself.
        MainActivity mainAct = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainAct != null) {
            String string = getString(R.string.character_page_heading);
            mainAct.setToolbarTitle(string);
        }
        // Rebuilding on each resume recomputes every card's state from the current values; on the
        // first show this repeats the build from onViewCreated.
        buildList();
        Context context = requireContext();
        String ownerKey = CharacterAccessCache.buildOwnerKey(context);
        // Runs in the view lifecycle's scope, so it is cancelled together with the view.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RefreshCharacterJobKt.refreshCharacterJob(this, ownerKey, context, continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        List characters = CharacterRegistry.characters;
        // The registry is loaded before the first build so getEnabledCharacters has data to
        // return.
        CharacterRegistry.loadFromAssets(requireContext());
        buildList();
    }

    public final void buildList() {
        LinearLayout container = this.listContainer;
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        // Clearing first keeps repeated builds from stacking duplicate headers and cards.
        container.removeAllViews();
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(0);
        headerRow.setGravity(16);
        String string = getString(R.string.character_page_subtitle);
        // Width 0 with weight 1 lets the subtitle take the row's leftover width and leaves the
        // button its natural size after it.
        headerRow.addView(UiViews.createLabelWithDefaults(context, string, 14.0f, UiViews.mutedColor, false, 16), new LinearLayout.LayoutParams(0, -2, 1.0f));
        String string2 = getString(R.string.character_open_vip);
        CharacterListRetryAction openVipAction = new CharacterListRetryAction(this, 0);
        IconLabelButton vipButton = new IconLabelButton(context, string2, true, true, null, true, openVipAction, 16);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(UiViews.dp(context, 12));
        headerRow.addView(vipButton, layoutParams);
        container.addView(headerRow);
        container.addView(UiViews.createSpacer(context, 12));
        for (CharacterProfile profile : (ArrayList<CharacterProfile>) CharacterRegistry.getEnabledCharacters()) {
            // The current character id is read inside the loop, once for each card.
            String currentCharacterId = ActivityUtilsKt.getCurrentCharacterId(context);
            String id = profile.id;
            boolean currentCharacter = d10.e(currentCharacterId, id);
            boolean unlocked = CharacterAccessCache.isCharacterAllowed(context, id);
            // Same rule as the detail screen: UNLOCK unless d10.e holds for the id and the literal
            // or the id is allowed; then UNAVAILABLE for a disabled id other than the literal,
            // CURRENT when d10.e holds for the current id, otherwise SWITCH.
            CharacterState state = (d10.e(id, "xiaonuan") || unlocked) ? (!profile.enabled && !d10.e(id, "xiaonuan")) ? CharacterState.UNAVAILABLE : currentCharacter ? CharacterState.CURRENT : CharacterState.SWITCH : CharacterState.UNLOCK;
            // Each card gets two handlers, told apart by 0 and 1, and both are bound to this
            // fragment and the card's profile.
            ClickHandler4 primaryAction = new ClickHandler4(this, profile, 0);
            ClickHandler4 secondaryAction = new ClickHandler4(this, profile, 1);
            container.addView(new CharacterCardView(context, profile, state, primaryAction, secondaryAction));
        }
        String hintText = getString(R.string.character_unlock_hint);
        TextView hint = UiViews.createLabelWithDefaults(context, hintText, 12.0f, UiViews.mutedColor, false, 16);
        hint.setGravity(17);
        container.addView(hint);
        container.addView(UiViews.createSpacer(context, 16));
        // BubbleViews is notified only while the fragment is added, so a build after detachment
        // skips it.
        if (isAdded()) {
            BubbleViews.notifyChanged(context);
        }
    }
}
