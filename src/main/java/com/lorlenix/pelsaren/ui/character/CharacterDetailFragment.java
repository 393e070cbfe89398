/*
 * Builds the character detail screen as a scrolling column above a fixed footer, fills it from the
 * registry profile named by the "character_id" argument, and keeps it in step with playback and
 * access state. onCreateView creates the empty containers. onViewCreated creates the audio player
 * and overlay controller, adds the header and the footer's action row, and starts a load job.
 * onResume retitles the host and starts a refresh job. The view fields are shared with
 * buildActionRow and updateStatusText, which return early once onDestroyView has cleared them, and
 * the player and overlay are torn down on pause or view destruction.
 */
package com.lorlenix.pelsaren.ui.character;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityCharacterPageBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AppException;
import app.pelsaren.AudioFocusPlayer;
import app.pelsaren.BaseFragment;
import app.pelsaren.BubbleViews;
import app.pelsaren.CharacterAccessCache;
import app.pelsaren.CharacterDetailCallback;
import app.pelsaren.CharacterInfoView;
import app.pelsaren.CharacterLoadJob;
import app.pelsaren.CharacterPreviewState;
import app.pelsaren.CharacterProfile;
import app.pelsaren.CharacterRefreshJob;
import app.pelsaren.CharacterRegistry;
import app.pelsaren.CharacterState;
import app.pelsaren.ClickHandler;
import app.pelsaren.CompanionVolume;
import app.pelsaren.IconLabelButton;
import app.pelsaren.IdToTagMapper;
import app.pelsaren.OverlayController2;
import app.pelsaren.PreviewButtonView;
import app.pelsaren.TaskRunner;
import app.pelsaren.UiViews;
import app.pelsaren.WardrobeHost;
import app.pelsaren.d10;

import java.util.List;

public final class CharacterDetailFragment extends BaseFragment {
    /** Read by callers only to make sure the class is initialised. */
    public static final int INITIAL_INDEX = 0;
    public static final int $stable = 0;
    public LinearLayout scrollContent;
    public LinearLayout footerLayout;
    /**
     * Created in onViewCreated and released and cleared in onDestroyView; the overlay controller
     * is built on top of it.
     */
    public AudioFocusPlayer dataSource;
    public OverlayController2 pendingAction;
    public TextView statusText;
    /**
     * Taken from the header's hero view so its listen state can be set from the overlay
     * controller's preview state.
     */
    public PreviewButtonView listenButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = UiViews.createColumn(context, 0);
        root.setBackgroundColor(UiViews.paperColor);
        this.scrollContent = UiViews.createColumn(context, 16);
        NestedScrollView scrollView = new NestedScrollView(context, null);
        scrollView.setFillViewport(true);
        // The scroll child is full width and wraps its height; setFillViewport stretches it to the
        // viewport when the content is shorter.
        scrollView.addView(this.scrollContent, new ViewGroup.LayoutParams(-1, -2));
        // Height 0 with weight 1 gives the scroll area all the space the divider and footer leave,
        // which keeps the footer pinned at the bottom.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        View divider = new View(context);
        divider.setBackgroundColor(-924195);
        int dividerHeight = UiViews.dp(context, 1);
        // Clamps the divider height to at least 1 pixel, so a dp conversion that yields 0 still
        // leaves a visible line.
        root.addView(divider, new LinearLayout.LayoutParams(-1, dividerHeight >= 1 ? dividerHeight : 1));
        this.footerLayout = UiViews.createColumn(context, 16);
        this.footerLayout.setBackgroundColor(-773);
        root.addView(this.footerLayout, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        List characters = CharacterRegistry.characters;
        // Loads the registry before getCharacter below so the lookup runs against loaded data.
        CharacterRegistry.loadFromAssets(requireContext());
        Context context = requireContext();
        // The player maps each id to a tag through IdToTagMapper; the player and the two
        // callbacks, told apart by their 0 and 1 arguments, are handed to the overlay controller.
        AudioFocusPlayer player = this.dataSource = new AudioFocusPlayer(context, id -> (String) IdToTagMapper.INSTANCE.invoke(id));
        CharacterDetailCallback stateCallback = new CharacterDetailCallback(this, 0);
        CharacterDetailCallback characterCallback = new CharacterDetailCallback(this, 1);
        this.pendingAction = new OverlayController2(player, stateCallback, characterCallback);
        LinearLayout content = this.scrollContent;
        // If there is no content column or no profile matches the id, the header and action row
        // are skipped and both containers stay empty.
        if (content != null) {
            Context contentContext = content.getContext();
            CharacterProfile character = CharacterRegistry.getCharacter(getCharacterId());
            if (character != null) {
                // Clears earlier children so a second build does not stack another header.
                content.removeAllViews();
                TaskRunner headerAction = new TaskRunner(contentContext, character, this, 7);
                CharacterInfoView header = new CharacterInfoView(contentContext, character, headerAction);
                this.listenButton = header.getHero().getListenButton();
                content.addView(header, new LinearLayout.LayoutParams(-1, -2));
                OverlayController2 overlayController = this.pendingAction;
                if (overlayController != null) {
                    // A preview state already held by the controller is applied to the new listen
                    // button straight away, without waiting for a callback.
                    CharacterPreviewState previewState = (CharacterPreviewState) overlayController.previewState;
                    if (previewState != null) {
                        PreviewButtonView previewButtonView = this.listenButton;
                        if (previewButtonView != null) {
                            String characterId = getCharacterId();
                            // The first argument is d10.e applied to the preview's character id
                            // and this page's id; the second is the preview's playing flag.
                            previewButtonView.updateListenState(d10.e(previewState.characterId, characterId), previewState.playing);
                        }
                    }
                }
                // Runs after the header is added, but it fills the footer on its own and does not
                // read the scroll content.
                buildActionRow();
            }
        }
        // Runs in the view lifecycle's scope, so the job is cancelled when the view is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CharacterLoadJob(this).invoke(continuation));
    }

    public final String getCharacterId() {
        BaseBundle arguments = getArguments();
        String string;
        if (arguments != null) {
            string = arguments.getString("character_id");
        } else {
            string = null;
        }
        // Missing arguments and a missing key both give the empty string, never null.
        return string == null ? "" : string;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only these two host types get a title, and any other host keeps its toolbar as it was;
        // for the detail activity the binding's title view is written directly.
        if (activity instanceof CharacterDetailActivity) {
            String titleText = getTitleText();
            ActivityCharacterPageBinding activityCharacterPageBinding = ((CharacterDetailActivity) activity).binding;
            activityCharacterPageBinding.toolbarTitle.setText(titleText);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).setToolbarTitle(getTitleText());
        }
        Context context = requireContext();
        // The owner key is computed here and captured, together with the context, by the refresh
        // job.
        String ownerKey = CharacterAccessCache.buildOwnerKey(context);
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CharacterRefreshJob(this, ownerKey, context).invoke(continuation));
    }

    @Override
    public final void onPause() {
        OverlayController2 overlayController = this.pendingAction;
        if (overlayController != null) {
            // Dismissing on pause hides the overlay whenever the screen leaves the foreground.
            overlayController.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        OverlayController2 overlayController = this.pendingAction;
        if (overlayController != null) {
            overlayController.dismiss();
        }
        AudioFocusPlayer audioFocusPlayer = this.dataSource;
        if (audioFocusPlayer != null) {
            // The player is released and its dispatch listener is removed from CompanionVolume, so
            // volume changes stop reaching the released player.
            audioFocusPlayer.release();
            CompanionVolume.removeListener(audioFocusPlayer.dispatchListener);
        }
        // Clearing every view and helper reference makes later calls to buildActionRow and
        // updateStatusText return early and lets the old view tree go.
        this.dataSource = null;
        this.pendingAction = null;
        this.statusText = null;
        this.listenButton = null;
        this.scrollContent = null;
        this.footerLayout = null;
        super.onDestroyView();
    }

    public final void updateStatusText() {
        // getContext is used instead of requireContext so a call while detached returns quietly
        // instead of throwing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        String status = WardrobeHost.INSTANCE.prepareCharacter(context, getCharacterId());
        TextView textView = this.statusText;
        if (textView != null) {
            textView.setText(status == null ? "" : status);
            // A null status hides the label with GONE (8) so it takes no space; any non-null text,
            // even empty, makes it VISIBLE (0).
            textView.setVisibility(status == null ? 8 : 0);
        }
    }

    /**
     * Rebuilds the footer from scratch: a status label, an unlock hint for UNLOCK only, and one
     * full-width button whose label, icon and action follow the character's state.
     */
    public final void buildActionRow() {
        LinearLayout footer = this.footerLayout;
        if (footer == null) {
            return;
        }
        List characters = CharacterRegistry.characters;
        CharacterProfile character = CharacterRegistry.getCharacter(getCharacterId());
        if (character == null) {
            return;
        }
        Context context = footer.getContext();
        footer.removeAllViews();
        int mutedColor = UiViews.mutedColor;
        TextView status = UiViews.createLabelWithDefaults(context, "", 12.0f, mutedColor, false, 16);
        status.setGravity(17);
        status.setPadding(0, UiViews.dp(context, 8), 0, UiViews.dp(context, 8));
        status.setOnClickListener(new ClickHandler(8, this));
        // The new label replaces the old one in the field before updateStatusText runs, so the
        // text lands on the label now in the footer.
        this.statusText = status;
        footer.addView(status);
        updateStatusText();
        String currentCharacterId = ActivityUtilsKt.getCurrentCharacterId(context);
        String id = character.id;
        boolean currentCharacter = d10.e(currentCharacterId, id);
        boolean unlocked = CharacterAccessCache.isCharacterAllowed(context, id);
        // If d10.e holds for the id and the literal, or CharacterAccessCache allows the id, the
        // first test passes; otherwise the state is UNLOCK. A passing id that is not enabled and
        // is not the literal gives UNAVAILABLE; otherwise the state is CURRENT when d10.e holds
        // for the current id, else SWITCH. For example, an allowed, enabled, non-current id gives
        // SWITCH, and the literal id is never UNLOCK or UNAVAILABLE.
        CharacterState characterState = (d10.e(id, "xiaonuan") || unlocked) ? (!character.enabled && !d10.e(id, "xiaonuan")) ? CharacterState.UNAVAILABLE : currentCharacter ? CharacterState.CURRENT : CharacterState.SWITCH : CharacterState.UNLOCK;
        if (characterState == CharacterState.UNLOCK) {
            String string = getString(R.string.character_unlock_hint);
            TextView hint = UiViews.createLabelWithDefaults(context, string, 12.0f, mutedColor, false, 16);
            hint.setGravity(17);
            footer.addView(hint);
            footer.addView(UiViews.createSpacer(context, 6));
        }
        String label = switch (characterState) {
            case CURRENT -> getString(R.string.character_back_companion);
            case SWITCH -> getString(R.string.character_switch_direct);
            case UNLOCK -> getString(R.string.character_unlock_named, new Object[]{character.name});
            case UNAVAILABLE -> getString(R.string.character_not_open);
            // The four cases above cover the states the previous line can produce, so AppException
            // is reached only by some other CharacterState value.
            default -> throw new AppException();
        };
        Integer icon = characterState == CharacterState.UNLOCK ? Integer.valueOf(R.drawable.ic_character_lock) : null;
        // The third argument is true only for UNLOCK, matching the lock icon; the TaskRunner
        // receives the state and profile to act on when tapped.
        IconLabelButton mainBtn = new IconLabelButton(context, label, characterState == CharacterState.UNLOCK, false, icon, false, new TaskRunner(this, characterState, character, 8), 40);
        footer.addView(mainBtn, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Falls back to the generic characters heading when the id matches no profile, so the returned
     * title is never null.
     */
    public final String getTitleText() {
        List characters = CharacterRegistry.characters;
        CharacterProfile characterProfile = CharacterRegistry.getCharacter(getCharacterId());
        String string;
        if (characterProfile != null) {
            string = getString(R.string.character_detail_title, new Object[]{characterProfile.name});
        } else {
            string = null;
        }
        if (string == null) {
            string = getString(R.string.nav_characters);
        }
        return string;
    }
}
