/*
 * Lets a signed-in user set a nickname and one of three companion preferences, either as a
 * first-run step or as an editing screen when the edit-mode flag is true. onCreate finishes at
 * once without a valid session; otherwise it inflates the binding, reshapes the layout for edit
 * mode, loads the stored nickname and preference, and only then attaches listeners. The saving
 * flag is shared state: setSaving writes it and relabels the submit button, while
 * updateSubmitState and refreshChoices read it to lock controls. navigateNext picks the next
 * screen: plain finish in edit mode, otherwise a product order screen, membership or the main
 * screen.
 */
package com.lorlenix.pelsaren.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import androidx.appcompat.app.ActionBar;
import app.pelsaren.ActionDispatcher;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.ArgClickListener;
import app.pelsaren.CharacterIds;
import app.pelsaren.CompanionPreference;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.LazyValue;
import app.pelsaren.Pair;
import app.pelsaren.ApiEndpointFactory;
import app.pelsaren.ProfileOnboardingClickListener;
import app.pelsaren.SearchTextWatcher;
import app.pelsaren.SliderListener;
import app.pelsaren.StringUtils;
import app.pelsaren.UiExtensions;
import app.pelsaren.UnmatchedBranchException;

import java.util.List;

public final class ProfileOnboardingActivity extends AppFontActivity {
    public static final int FLAG_NONE = 0;
    /**
     * Null until onCreate inflates it; every method here dereferences it, so none may run before
     * onCreate or after the early finish for a missing session.
     */
    public ActivityProfileOnboardingBinding binding;

    /**
     * isEditMode casts this value to Boolean, so it must hold a Boolean or the cast throws.
     */
    public final LazyValue editModeLazy = new LazyValue(new ActionDispatcher(20, this));
    public final LazyValue defaultsHolder = new LazyValue(ApiEndpointFactory.INSTANCE);
    /**
     * Written only by setSaving in this class; read by updateSubmitState and refreshChoices to
     * block edits while a save runs.
     */
    public boolean saving;

    public final boolean isEditMode() {
        return (Boolean) editModeLazy.getValue();
    }

    /**
     * Marks exactly the option matching the given preference as selected and bold, clearing the
     * other two; for QUIET only optionQuiet ends selected. It never moves the slider, so callers
     * must keep both in step, as onCreate does.
     */
    public final void selectPreference(CompanionPreference preference) {
        ActivityProfileOnboardingBinding activityProfileOnboardingBinding = binding;
        boolean isSelected;
        Pair[] pairArr = {new Pair(activityProfileOnboardingBinding.optionChatty, CompanionPreference.CHATTY), new Pair(activityProfileOnboardingBinding.optionBalanced, CompanionPreference.BALANCED), new Pair(activityProfileOnboardingBinding.optionQuiet, CompanionPreference.QUIET)};
        for (Pair pair : (List<Pair>) UiExtensions.asList(pairArr)) {
            TextView textView = (TextView) pair.first;
            // Reference comparison is enough for enum constants; a null preference leaves all
            // three options cleared.
            if ((CompanionPreference) pair.second == preference) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            textView.setSelected(isSelected);
            textView.getPaint().setFakeBoldText(isSelected);
        }
    }

    /** The three options can't be changed while a save is running. */
    public final void refreshChoices() {
        binding.optionChatty.setEnabled(!saving);
        binding.optionBalanced.setEnabled(!saving);
        binding.optionQuiet.setEnabled(!saving);
    }

    /**
     * Submit is enabled only when not saving and the trimmed nickname has at least two characters:
     * "  a " trims to "a" and stays disabled, "Al" enables it. A null Editable counts as an empty
     * nickname.
     */
    public final void updateSubmitState() {
        ActivityProfileOnboardingBinding activityProfileOnboardingBinding = binding;
        Editable editable = activityProfileOnboardingBinding.etNickname.getText();
        String text = null;
        if (editable != null) {
            String raw = editable.toString();
            if (raw != null) {
                text = StringUtils.trim(raw).toString();
            }
        }
        if (text == null) {
            text = "";
        }
        ActivityProfileOnboardingBinding activityProfileOnboardingBinding2 = binding;
        activityProfileOnboardingBinding2.btnSubmit.setEnabled(!saving && text.length() >= 2);
    }

    /**
     * The label prefers the saving text, then the edit-mode save text, then the onboarding submit
     * text. Passing false re-enables every control again.
     */
    public final void setSaving(boolean z) {
        saving = z;
        ActivityProfileOnboardingBinding o9 = binding;
        o9.btnSubmit.setText(z ? getString(R.string.profile_saving) : isEditMode() ? getString(R.string.profile_edit_save) : getString(R.string.profile_onboarding_submit));
        ActivityProfileOnboardingBinding o92 = binding;
        o92.btnSkip.setEnabled(!z);
        ActivityProfileOnboardingBinding o93 = binding;
        o93.etNickname.setEnabled(!z);
        ActivityProfileOnboardingBinding o94 = binding;
        o94.sliderPreference.setEnabled(!z);
        ActivityProfileOnboardingBinding o95 = binding;
        for (TextView view : (List<TextView>) UiExtensions.asList(new TextView[]{o95.optionChatty, o95.optionBalanced, o95.optionQuiet})) {
            view.setEnabled(!z);
        }
        // Submit is not simply set to !z because it also depends on nickname length, so the full
        // check runs last.
        updateSubmitState();
    }

    /**
     * Visibility 0 is View.VISIBLE; the error background and color are set each time.
     */
    public final void showError(String str) {
        ActivityProfileOnboardingBinding o8 = binding;
        o8.tvMessage.setText(str);
        binding.tvMessage.setBackgroundResource(R.drawable.bg_login_feedback_error);
        binding.tvMessage.setTextColor(ContextCompat.getColor(this, R.color.error));
        binding.tvMessage.setVisibility(0);
    }

    public final void hideMessage() {
        // 8 is View.GONE, so the message also gives up its layout space.
        binding.tvMessage.setVisibility(8);
    }

    /**
     * Edit mode just closes. Only a signed-in non-guest can reach the order or membership screens,
     * and those paths ignore z, so the pending home action is written only on the way to
     * MainActivity.
     */
    public final void navigateNext(boolean z) {
        if (isEditMode()) {
            finish();
            return;
        }
        boolean z3;
        if (PelsaRenCore.hasValidSession(this) && !PelsaRenCore.isGuest(this)) {
            z3 = true;
        } else {
            z3 = false;
        }
        String stringExtra = getIntent().getStringExtra("character_purchase_product_id");
        String characterId = null;
        if (z3) {
            characterId = CharacterIds.resolveProductId(stringExtra);
        }
        // A null result, or any guest or invalid session, falls through to the membership check.
        if (characterId != null) {
            Intent intentPutExtra = new Intent(this, WardrobeOrdersActivity.class).putExtra("product_id", characterId);
            startActivity(intentPutExtra.putExtra("checkout_origin", "onboarding_return"));
            finish();
            return;
        }
        if (z3 && getIntent().getBooleanExtra("open_membership_after_login", false)) {
            startActivity(new Intent(this, MembershipActivity.class));
            finish();
            return;
        }
        // apply writes in the background; in-process reads of these preferences already see the
        // new values.
        if (z) {
            // Remember the home action so the main screen starts the companion
            getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", 0).edit()
                    .putString("action", "COMPANION_START").putLong("set_at_ms", System.currentTimeMillis()).apply();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked before inflation, so on this path binding stays null and nothing else in the
        // activity may run.
        if (!PelsaRenCore.hasValidSession(this)) {
            finish();
            return;
        }
        binding = ActivityProfileOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!isEditMode()) {
            // The view event is tracked only in first-run mode, not when editing.
            PelsaRenCore.trackEvent(PelsaRenCore.INSTANCE, this, AnalyticsSource.ACQUISITION, "profile_onboarding_view", null, null, 24);
        }
        if (isEditMode()) {
            binding.editAppBar.setVisibility(0);
            binding.ivHeroLogo.setVisibility(8);
            binding.tvTitle.setVisibility(8);
            binding.contentScroll.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_primary));
            // Converts 16 dp to pixels and truncates; at density 1.5 this gives 24, at 2.0 it
            // gives 32. Only the top padding is replaced.
            int intValue = (int) (16 * getResources().getDisplayMetrics().density);
            ActivityProfileOnboardingBinding o92 = binding;
            int paddingLeft = o92.contentContainer.getPaddingLeft();
            int paddingRight = binding.contentContainer.getPaddingRight();
            int paddingBottom = binding.contentContainer.getPaddingBottom();
            o92.contentContainer.setPadding(paddingLeft, intValue, paddingRight, paddingBottom);
            binding.profileCard.setCardElevation(0.0f);
            ActivityProfileOnboardingBinding o93 = binding;
            // The toolbar must be installed before getSupportActionBar can return it; the null
            // check covers the case where none is available.
            setSupportActionBar(o93.toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActivityProfileOnboardingBinding o94 = binding;
            int i = R.string.nav_back;
            o94.toolbar.setNavigationContentDescription(i);
            ActivityProfileOnboardingBinding o95 = binding;
            o95.toolbar.setNavigationOnClickListener(new ProfileOnboardingClickListener(this, 2));
            ActivityProfileOnboardingBinding o96 = binding;
            int i2 = R.string.account_nickname_label;
            o96.tvNicknameLabel.setText(i2);
            ActivityProfileOnboardingBinding o97 = binding;
            int i3 = R.string.profile_edit_subtitle;
            o97.tvPreferenceHint.setText(i3);
            ActivityProfileOnboardingBinding o98 = binding;
            int i4 = R.string.profile_edit_save;
            o98.btnSubmit.setText(i4);
            ActivityProfileOnboardingBinding o99 = binding;
            // With skip hidden, edit mode can leave only through submit or back navigation.
            o99.btnSkip.setVisibility(8);
        }
        binding.optionChatty.setOnClickListener(new ArgClickListener(this, 21, CompanionPreference.CHATTY));
        ActivityProfileOnboardingBinding o910 = binding;
        o910.optionBalanced.setOnClickListener(new ArgClickListener(this, 21, CompanionPreference.BALANCED));
        o910 = binding;
        o910.optionQuiet.setOnClickListener(new ArgClickListener(this, 21, CompanionPreference.QUIET));
        String nickname = PelsaRenCore.getNickname(this);
        binding.etNickname.setText(nickname == null ? "" : nickname);
        // A missing key gives null here; whenever fromValue returns null the screen falls back to
        // BALANCED.
        String simpleNameValue = PelsaRenCore.getPrefs(this).getString("companion_preference", null);
        CompanionPreference stored = CompanionPreference.Companion.fromValue(simpleNameValue);
        CompanionPreference parse;
        if (stored == null) {
            parse = CompanionPreference.BALANCED;
        } else {
            // Each constant maps to itself; the default throws if the enum ever gains a constant
            // not listed here.
            switch (stored) {
                case CHATTY:
                    parse = CompanionPreference.CHATTY;
                    break;
                case QUIET:
                    parse = CompanionPreference.QUIET;
                    break;
                case BALANCED:
                    parse = CompanionPreference.BALANCED;
                    break;
                default:
                    throw new UnmatchedBranchException();
            }
        }
        // Slider and option highlight get the same starting value so they agree on open.
        binding.sliderPreference.setValue(UiExtensions.toSliderValue(parse));
        selectPreference(parse);
        // Listeners are added after the initial setText and setValue, so loading stored values
        // does not trigger them.
        binding.etNickname.addTextChangedListener(new SearchTextWatcher(5, this));
        binding.sliderPreference.addOnChangeListener(new SliderListener(1, this));
        binding.btnSubmit.setOnClickListener(new ProfileOnboardingClickListener(this, 0));
        binding.btnSkip.setOnClickListener(new ProfileOnboardingClickListener(this, 1));
        // Needed once here because the nickname was filled in before its watcher existed.
        updateSubmitState();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
