/*
 * Dispatches clicks for many unrelated screens through one View.OnClickListener type. Each
 * instance pairs an integer action code with a single target object. onClick switches on that
 * code, casts the target to the type that branch expects and calls into it. Both fields are fixed
 * in the constructor, so an instance performs the same action on every click. A caller must pass a
 * target whose runtime type matches its code; otherwise the cast fails with ClassCastException
 * when the click arrives, not when the listener is built. Codes 0 to 23 have their own branches,
 * and every other value falls to the default one.
 */
package app.pelsaren;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lorlenix.pelsaren.databinding.FragmentHotMobileGamesBinding;
import com.lorlenix.pelsaren.ui.character.CharacterDetailActivity;
import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment;
import com.lorlenix.pelsaren.ui.character.CharacterListActivity;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet;
import com.lorlenix.pelsaren.ui.feedback.SupportHistoryActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.home.CompanionVolumeHelpBottomSheet;
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedPhotoPreviewDialog;
import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick; it is final, so a listener's behaviour cannot change after it
     * is attached.
     */
    public final int action;
    /**
     * Receiver of the selected branch, held as Object and cast per branch; the listener keeps it
     * reachable for as long as a view holds the listener.
     */
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; every branch acts on target alone, so the listener can sit
        // on a view other than the one it acts on, as the switch and button cases do.
        switch (this.action) {
            case 0:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                int i0 = MaterialDatePicker.INPUT_MODE_CALENDAR;
                materialDatePicker.getSelection();
                throw null;
            case 1:
                // Empties the field's text in place, then has the delegate refresh its icon. With
                // no EditText attached the click does nothing, and a null Editable skips only the
                // clear step.
                ClearTextIconDelegate clearTextEndIconDelegate = (ClearTextIconDelegate) this.target;
                EditText editText = clearTextEndIconDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextEndIconDelegate.setUpDrawable();
                    break;
                }
                break;
            case 2:
                ((ExposedDropdownEndIconDelegate) this.target).toggleDropdown();
                break;
            case 3:
                // Flips the field between masked and plain text. The end of the selection is saved
                // before the transformation method is swapped and put back afterwards, so the
                // cursor stays where it was; a negative end means there was no selection and
                // nothing is restored.
                PasswordToggleEndIconDelegate passwordToggleEndIconDelegate = (PasswordToggleEndIconDelegate) this.target;
                TextView textView = passwordToggleEndIconDelegate.editText;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    // Any other state, including no transformation method at all, counts as plain
                    // text, so this click masks the field.
                    if (passwordToggleEndIconDelegate.editText != null && (passwordToggleEndIconDelegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleEndIconDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleEndIconDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleEndIconDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleEndIconDelegate.setUpDrawable();
                    break;
                }
                break;
            case 4:
                // The status-tap callback is optional; a null handler makes the click a no-op.
                ChatHistoryAdapter chatHistoryAdapter = (ChatHistoryAdapter) this.target;
                Intrinsics.o(chatHistoryAdapter, "this$0");
                Finishable finishable = chatHistoryAdapter.statusTapHandler;
                if (finishable != null) {
                    finishable.invoke();
                    break;
                }
                break;
            case 5:
                ChatMessageViewHolder chatMessageViewHolder = (ChatMessageViewHolder) this.target;
                int i2 = ChatMessageViewHolder.DEFAULT_INDEX;
                Intrinsics.o(chatMessageViewHolder, "this$0");
                chatMessageViewHolder.onAvatarClick.invoke();
                break;
            case 6:
                SwitchCompat switchCompat = (SwitchCompat) this.target;
                Intrinsics.o(switchCompat, "$toggle");
                // Inverts the switch, which lets a click on another view drive it; setChecked
                // notifies the switch's change listener when the state actually changes.
                switchCompat.setChecked(!switchCompat.isChecked());
                break;
            case 7:
                CharacterDetailActivity characterDetailActivity = (CharacterDetailActivity) this.target;
                int i4 = CharacterDetailActivity.DEFAULT_FLAG;
                Intrinsics.o(characterDetailActivity, "this$0");
                // Back navigation goes through the back dispatcher rather than finish, so enabled
                // OnBackPressedCallbacks run first and the default back handling runs only if none
                // is enabled. Cases 9, 12, 18 and 19 do the same.
                characterDetailActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 8:
                CharacterDetailFragment characterDetailFragment = (CharacterDetailFragment) this.target;
                int i5 = CharacterDetailFragment.INITIAL_INDEX;
                Intrinsics.o(characterDetailFragment, "this$0");
                characterDetailFragment.updateStatusText();
                break;
            case 9:
                CharacterListActivity characterListActivity = (CharacterListActivity) this.target;
                int i6 = CharacterListActivity.DEFAULT_MODE;
                Intrinsics.o(characterListActivity, "this$0");
                characterListActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 10:
                CharacterSwitcherBottomSheet characterSwitcherBottomSheet = (CharacterSwitcherBottomSheet) this.target;
                ActivityNavigator activityNavigator = CharacterSwitcherBottomSheet.DEFAULT_SIZE;
                Intrinsics.o(characterSwitcherBottomSheet, "this$0");
                Dialog dialog = characterSwitcherBottomSheet.getDialog();
                if (dialog instanceof BottomSheetDialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    boolean z = bottomSheetDialog.getBehavior().isHideable();
                }
                // Dismissal happens on every path, whether or not the dialog is a
                // BottomSheetDialog.
                characterSwitcherBottomSheet.dismiss();
                break;
            case 11:
                CharacterUnlockBottomSheet characterUnlockBottomSheet = (CharacterUnlockBottomSheet) this.target;
                int i7 = CharacterUnlockBottomSheet.DEFAULT_CODE;
                Intrinsics.o(characterUnlockBottomSheet, "this$0");
                Dialog dialog2 = characterUnlockBottomSheet.getDialog();
                if (dialog2 instanceof BottomSheetDialog) {
                    BottomSheetDialog bottomSheetDialog2 = (BottomSheetDialog) dialog2;
                    boolean z2 = bottomSheetDialog2.getBehavior().isHideable();
                }
                characterUnlockBottomSheet.dismiss();
                break;
            case 12:
                SupportHistoryActivity supportHistoryActivity = (SupportHistoryActivity) this.target;
                Intrinsics.o(supportHistoryActivity, "this$0");
                supportHistoryActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 13:
                HotMobileGamesFragment hotMobileGamesFragment = (HotMobileGamesFragment) this.target;
                Intrinsics.o(hotMobileGamesFragment, "this$0");
                // The binding must be non-null when the click arrives; the search field's Editable
                // is then cleared in place rather than replaced.
                FragmentHotMobileGamesBinding binding = hotMobileGamesFragment.binding;
                Intrinsics.l(binding);
                binding.etGameSearch.getText().clear();
                break;
            case 14:
                CompanionVolumeHelpBottomSheet companionVolumeHelpBottomSheet = (CompanionVolumeHelpBottomSheet) this.target;
                Intrinsics.o(companionVolumeHelpBottomSheet, "this$0");
                companionVolumeHelpBottomSheet.dismiss();
                break;
            case 15:
                // Here the target is the Dialog itself, so any dialog can get a close control
                // through this case.
                Dialog dialog3 = (Dialog) this.target;
                Intrinsics.o(dialog3, "$dialog");
                dialog3.dismiss();
                break;
            case 16:
                VitalityBottomSheet vitalityBottomSheet = (VitalityBottomSheet) this.target;
                ActivityNavigator activityNavigator2 = VitalityBottomSheet.Companion;
                Intrinsics.o(vitalityBottomSheet, "this$0");
                vitalityBottomSheet.dismiss();
                break;
            case 17:
                VitalityExhaustedBottomSheet vitalityExhaustedBottomSheet = (VitalityExhaustedBottomSheet) this.target;
                int i11 = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE;
                Intrinsics.o(vitalityExhaustedBottomSheet, "this$0");
                vitalityExhaustedBottomSheet.dismiss();
                break;
            case 18:
                LegalWebActivity legalWebActivity = (LegalWebActivity) this.target;
                int i12 = LegalWebActivity.INITIAL_VALUE;
                Intrinsics.o(legalWebActivity, "this$0");
                legalWebActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 19:
                LifeFeedFragment lifeFeedFragment = (LifeFeedFragment) this.target;
                int i13 = LifeFeedFragment.defaultPage;
                // The value returned by R() is cast to AppCompatActivity to reach its back
                // dispatcher, so it must be one or the click throws.
                Intrinsics.o(lifeFeedFragment, "this$0");
                ((AppCompatActivity) lifeFeedFragment.R()).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 20:
                LifeFeedPhotoPreviewDialog lifeFeedPhotoPreviewDialog = (LifeFeedPhotoPreviewDialog) this.target;
                int i14 = LifeFeedPhotoPreviewDialog.initialIndex;
                Intrinsics.o(lifeFeedPhotoPreviewDialog, "this$0");
                lifeFeedPhotoPreviewDialog.Y();
                break;
            case 21:
                ChatMediaAdapter chatMediaAdapter = (ChatMediaAdapter) this.target;
                // The adapter's callback is cast to Finishable here, so it must hold a non-null
                // Finishable when the click arrives.
                Intrinsics.o(chatMediaAdapter, "this$0");
                ((Finishable) chatMediaAdapter.callback).invoke();
                break;
            case 22:
                MiniGameLobbyView gameLobbyView = (MiniGameLobbyView) this.target;
                Intrinsics.o(gameLobbyView, "this$0");
                // As in case 4, a missing start callback turns the click into a no-op.
                Finishable finishable2 = gameLobbyView.onStart;
                if (finishable2 != null) {
                    finishable2.invoke();
                    break;
                }
                break;
            case 23:
                ImageButton imageButton = (ImageButton) this.target;
                int i17 = CompanionCallBar.DEFAULT_MODE;
                Intrinsics.o(imageButton, "$button");
                // The click is forwarded only while the button is enabled, so its own listener
                // never runs from here when it is disabled. performClick also plays the click
                // sound and sends the click accessibility event.
                if (imageButton.isEnabled()) {
                    imageButton.performClick();
                    break;
                }
                break;
            // Opens the store screen from the intent AppHelper builds for this activity. This
            // branch is reached by code 24 and by any code outside 0 to 23.
            default:
                VitalityDetailActivity vitalityDetailActivity = (VitalityDetailActivity) this.target;
                Intrinsics.o(vitalityDetailActivity, "this$0");
                int i19 = WardrobeActivity.INITIAL_STATE;
                vitalityDetailActivity.startActivity(AppHelper.buildVitalityStoreIntent(vitalityDetailActivity));
                break;
        }
    }
}
