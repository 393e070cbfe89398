/*
 * Shows the signed-in user's account page: display name, phone line, nickname, companion
 * preference, session statistics and avatar. All of these come from stored preferences in
 * bindAccountInfo, which onResume calls every time the fragment returns. onResume also shows or
 * hides the sections that need a real account and starts lifecycle-scoped coroutines that load
 * account and emergency-contact data. Two lazily built API objects and two activity-result
 * launchers for picking and cropping the avatar are set up in the constructor. The view binding
 * and the cached avatar URL are shared by these methods and live only as long as the view.
 */
package com.lorlenix.pelsaren.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.databinding.FragmentAccountBinding;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

import app.pelsaren.AccountLoadContinuation;
import app.pelsaren.AccountMenuClickListener;
import app.pelsaren.CommerceApi;
import app.pelsaren.AccountWhenMappings;
import app.pelsaren.AppUtils;
import app.pelsaren.AvatarResultCallback;
import app.pelsaren.BaseFragment;
import app.pelsaren.CompanionPreference;
import app.pelsaren.CropImageContract;
import app.pelsaren.EmergencyContactStatusLoader;
import app.pelsaren.KotlinSupport;
import app.pelsaren.LazyValue;
import app.pelsaren.LifecycleUtils;
import app.pelsaren.PickImageContract;
import androidx.activity.result.ActivityResultLauncher;
import app.pelsaren.ApiEndpointFactory;
import app.pelsaren.AuthApi;
import app.pelsaren.SessionTracker;
import app.pelsaren.StringUtils;
import app.pelsaren.UnexpectedBranchException;

public final class AccountFragment extends BaseFragment {
    public static final int $stable = 0;
    public static final int INITIAL_INDEX = 0;
    /**
     * Non-null only between onCreateView and onDestroyView; onResume, bindAccountInfo and
     * applyAvatar all dereference it without a check.
     */
    public FragmentAccountBinding binding;
    /**
     * Last URL sent to the avatar loader, which lets applyAvatar skip a repeat load; it is reset
     * with the view so a new view loads the avatar again.
     */
    public String avatarUrl;
    public boolean isRefreshing;
    /**
     * Built from ApiEndpointFactory.INSTANCE on first getValue; getSession casts the result to
     * AuthApi.
     */
    public final LazyValue sessionProvider;
    /**
     * Registering in the constructor meets the AndroidX rule that result launchers be registered
     * before the fragment is created; the two AvatarResultCallback instances are told apart by
     * index 0 (pick) and 1 (crop).
     */
    public final ActivityResultLauncher pickAvatarLauncher;
    public final ActivityResultLauncher cropAvatarLauncher;
    public final LazyValue accountRepository;

    public AccountFragment() {
        sessionProvider = new LazyValue(ApiEndpointFactory.INSTANCE);
        pickAvatarLauncher = registerForActivityResult(new PickImageContract(), new AvatarResultCallback(this, 0));
        cropAvatarLauncher = registerForActivityResult(new CropImageContract(), new AvatarResultCallback(this, 1));
        // The lambda calls requireContext only on the first getValue, so the repository must not
        // be requested before the fragment is attached.
        accountRepository = new LazyValue(() -> new CommerceApi(requireContext().getApplicationContext()));
    }

    /**
     * The first call creates the value; later calls return the same instance.
     */
    public static final AuthApi getSession(AccountFragment fragment) {
        return (AuthApi) fragment.sessionProvider.getValue();
    }

    public static final CommerceApi getAccountRepository(AccountFragment fragment) {
        return (CommerceApi) fragment.accountRepository.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        FragmentAccountBinding binding = FragmentAccountBinding.inflate(inflater, group, false);
        this.binding = binding;
        LinearLayout root = binding.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        binding = null;
        avatarUrl = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        MainActivity mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }
        // The toolbar title is set only when the host is MainActivity; any other host leaves it
        // unchanged.
        if (mainActivity != null) {
            String title = getString(com.lorlenix.pelsaren.R.string.nav_account);
            mainActivity.setToolbarTitle(title);
        }
        bindAccountInfo();
        // Guests do not see the safety, export and delete-account entries
        boolean isGuest = AppUtils.isGuestMode(requireContext());
        int visibility;
        if (isGuest) {
            // 8 is View.GONE and 0 is View.VISIBLE; a single value drives all six account-only
            // views.
            visibility = 8;
        } else {
            visibility = 0;
        }
        binding.tvSafetySection.setVisibility(visibility);
        binding.cardEmergencyContact.setVisibility(visibility);
        binding.rowExportData.setVisibility(visibility);
        binding.tvDeleteAccount.setVisibility(visibility);
        binding.tvProfileSection.setVisibility(visibility);
        binding.cardProfile.setVisibility(visibility);
        binding.rowLogout.setText(isGuest ? com.lorlenix.pelsaren.R.string.account_guest_logout_btn
                : com.lorlenix.pelsaren.R.string.about_logout_btn);
        Context applicationContext = requireContext().getApplicationContext();
        // Returns null when the preference is absent; a value that is blank after trimming, such
        // as "  ", is also treated as no token.
        String storedToken = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
                .getString("access_token", null);
        String token;
        if (storedToken == null || (token = StringUtils.trim(storedToken).toString()) == null || token.length() <= 0) {
            token = null;
        }
        if (token != null) {
            // Runs in the fragment's lifecycleScope, so the load is cancelled when the fragment is
            // destroyed; it runs only when a token exists.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AccountLoadContinuation(this, token));
        }
        // The emergency-contact status is requested only for non-guests who have a stored user id.
        if (!AppUtils.isGuestMode(requireContext())) {
            String userId = AppUtils.getUserId(requireContext());
            if (userId != null) {
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new EmergencyContactStatusLoader(this, userId).run(ktCont));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Each AccountMenuClickListener index from 0 to 7 chooses an action, so these numbers must
        // match that class.
        binding.avatarTapArea.setOnClickListener(new AccountMenuClickListener(this, 0));
        binding.rowLogout.setOnClickListener(new AccountMenuClickListener(this, 1));
        binding.tvDeleteAccount.getPaint().setUnderlineText(true);
        binding.tvDeleteAccount.setOnClickListener(new AccountMenuClickListener(this, 2));
        binding.tvPhone.setOnClickListener(new AccountMenuClickListener(this, 3));
        // The profile section stays hidden until onResume shows it to a signed-in (non-guest) user.
        binding.tvProfileSection.setVisibility(8);
        binding.cardProfile.setVisibility(8);
        // The edit_mode extra opens the onboarding screen for editing an existing profile.
        binding.rowEditProfile.setOnClickListener(v -> startActivity(new Intent(requireContext(), ProfileOnboardingActivity.class).putExtra("edit_mode", true)));
        binding.rowClearMemory.setOnClickListener(new AccountMenuClickListener(this, 4));
        binding.rowClearMessages.setOnClickListener(new AccountMenuClickListener(this, 5));
        binding.rowExportData.setOnClickListener(new AccountMenuClickListener(this, 6));
        binding.rowEmergencyContact.setOnClickListener(new AccountMenuClickListener(this, 7));
    }

    /**
     * Three outcomes: an unchanged non-null URL does nothing, a non-blank new URL is cached and
     * loaded, and a null or blank URL clears the cache and shows the default icon. A null URL
     * therefore always resets the image, even if the cache was already empty.
     */
    public final void applyAvatar(String url) {
        // An equal non-null URL returns early. This avoids a reload.
        if (url != null && KotlinSupport.areEqual(url, avatarUrl)) {
            return;
        }
        if (url != null && !StringUtils.isBlank(url)) {
            avatarUrl = url;
            // Loading runs in lifecycleScope; the URL is cached before the launch, so a second
            // call with "a" made while "a" is still loading returns early.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> app.pelsaren.AccountAvatarLoaderKt.AccountAvatarLoader(this, url, ktCont));
            return;
        }
        // No avatar: show the default person icon, padded inside the frame
        avatarUrl = null;
        // Converts 14 dp to pixels; with a density of 2.0 this gives 28 px on each side.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        binding.ivUserAvatar.setPadding(padding, padding, padding, padding);
        binding.ivUserAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding.ivUserAvatar.setImageResource(com.lorlenix.pelsaren.R.drawable.ic_user_person);
        // Clipping is turned off so the icon is not cut to the view's outline.
        binding.ivUserAvatar.setClipToOutline(false);
    }

    public final void bindAccountInfo() {
        Context context = requireContext();
        boolean isGuest = AppUtils.isGuestMode(context);
        String nickname = AppUtils.getNickname(context);
        String phone = AppUtils.normalizePhone(AppUtils.getUserPrefs(context).getString("phone_masked", null));
        String displayName;
        // This default is kept only for a non-guest with neither a nickname nor a phone number.
        if (AppUtils.isSocialLogin(context)) {
            displayName = getString(com.lorlenix.pelsaren.R.string.login_account_social);
        } else {
            displayName = getString(com.lorlenix.pelsaren.R.string.about_not_logged_in);
        }
        TextView tvDisplayName = binding.tvDisplayName;
        // A guest sees the nickname, or the guest display name when there is none. A non-guest
        // sees the nickname, then the phone number, then the default above; for example, no
        // nickname with a stored phone shows the phone.
        if (isGuest) {
            if (nickname == null) {
                displayName = getString(com.lorlenix.pelsaren.R.string.account_guest_display_name);
            } else {
                displayName = nickname;
            }
        } else if (nickname == null) {
            if (phone != null) {
                displayName = phone;
            }
        } else {
            displayName = nickname;
        }
        tvDisplayName.setText(displayName);
        TextView tvPhone = binding.tvPhone;
        CharSequence phoneText;
        if (isGuest) {
            // Guest status followed by a highlighted login call to action
            String status = getString(com.lorlenix.pelsaren.R.string.account_guest_status);
            String loginCta = getString(com.lorlenix.pelsaren.R.string.account_guest_login_cta);
            String fullText = status.concat(loginCta);
            SpannableString spannable = new SpannableString(fullText);
            phoneText = spannable;
            // The span covers only the CTA: with a status of 6 characters and a CTA of 6, it runs
            // from 6 to 12.
            int start = status.length();
            int end = fullText.length();
            int color = ContextCompat.getColor(requireContext(), com.lorlenix.pelsaren.R.color.primary);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE; StyleSpan(1) makes the text bold.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, 33);
            spannable.setSpan(new StyleSpan(1), start, end, 33);
        } else {
            // A non-guest without a phone gets empty text, and the line below then hides the view.
            phoneText = phone != null ? getString(com.lorlenix.pelsaren.R.string.about_logged_in_as, phone) : "";
        }
        tvPhone.setText(phoneText);
        binding.tvPhone.setVisibility(!isGuest && phone == null ? 8 : 0);
        // Only the guest's login call to action responds to taps; for non-guests the click
        // listener attached in onViewCreated is removed.
        binding.tvPhone.setClickable(isGuest);
        binding.tvPhone.setFocusable(isGuest);
        if (!isGuest) {
            binding.tvPhone.setOnClickListener(null);
        }
        binding.tvNickname.setText(nickname == null ? getString(com.lorlenix.pelsaren.R.string.account_nickname_empty) : nickname);
        TextView tvPreference = binding.tvPreference;
        String preferenceKey = AppUtils.getUserPrefs(context).getString("companion_preference", null);
        CompanionPreference preference = CompanionPreference.Companion.fromValue(preferenceKey);
        int index;
        if (preference == null) {
            index = -1;
        } else {
            // The mapping table turns the enum ordinal into 1, 2 or 3, meaning chatty, balanced or
            // quiet; a null preference gives -1 (unset), and any other value throws
            // UnexpectedBranchException.
            index = AccountWhenMappings.$EnumSwitchMapping$0[preference.ordinal()];
        }
        String preferenceText;
        if (index != -1) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        throw new UnexpectedBranchException();
                    }
                    preferenceText = getString(com.lorlenix.pelsaren.R.string.account_preference_quiet);
                } else {
                    preferenceText = getString(com.lorlenix.pelsaren.R.string.account_preference_balanced);
                }
            } else {
                preferenceText = getString(com.lorlenix.pelsaren.R.string.account_preference_chatty);
            }
        } else {
            preferenceText = getString(com.lorlenix.pelsaren.R.string.account_preference_unset);
        }
        tvPreference.setText(preferenceText);
        Object[] statsArgs = new Object[2];
        // Integer division drops the partial minute, so 150000 ms shows as 2 minutes.
        int totalMinutes = (int) (SessionTracker.getSessionPreferences(context).getLong("total_ms", 0L) / 60000);
        TextView tvStats = binding.tvStats;
        statsArgs[0] = SessionTracker.getSessionPreferences(context).getInt("session_count", 0);
        statsArgs[1] = totalMinutes;
        tvStats.setText(getString(com.lorlenix.pelsaren.R.string.about_stats, statsArgs));
        // Applying the avatar last means a changed stored URL is picked up on every resume.
        applyAvatar(AppUtils.getAvatarUrl(context));
    }
}
