/*
 * Shows the user's profile screen with display name, phone line, usage stats and avatar, and wires
 * the toolbar back button, the avatar area and the clear-messages row to click listeners. onCreate
 * leaves at once without a valid session; otherwise it inflates the layout into binding, which
 * every later method reads. Each onResume first redraws from locally stored values through
 * refreshProfileInfo, then starts a profile load in the lifecycle scope if an access token is
 * stored. loadAvatar keeps the last requested URL in avatarUrl so that repeated resumes do not
 * reload the same image. The avatarChanged and messagesCleared flags are read by finishWithChanges
 * to build the result for the caller.
 */
package com.lorlenix.pelsaren.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityPersonalProfileBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AvatarLoader2;
import app.pelsaren.AvatarPickCallback;
import app.pelsaren.BubbleViews;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.LazyValue;
import app.pelsaren.PersonalProfileClickListener;
import app.pelsaren.PickImageContract;
import androidx.activity.result.ActivityResultLauncher;
import app.pelsaren.RuntimeChecks;
import app.pelsaren.ServiceFactory;
import app.pelsaren.SessionTracker;
import app.pelsaren.StringUtils;
import app.pelsaren.TakePhotoContract;

public final class PersonalProfileActivity extends AppFontActivity {

    /**
     * Assigned in onCreate only after the session check passes, so it stays null when the activity
     * finishes early. Each read below checks it and calls RuntimeChecks.throwUninitialized when it
     * is null.
     */
    public ActivityPersonalProfileBinding binding;

    public final LazyValue imagePickOptions = new LazyValue(ServiceFactory.THREE);

    public final LazyValue cameraCaptureOptions = new LazyValue(ServiceFactory.FOUR);

    public final ActivityResultLauncher pickImageLauncher;

    public final ActivityResultLauncher takePhotoLauncher;

    /**
     * Read by finishWithChanges together with messagesCleared: either one being true makes it set
     * RESULT_OK with both flags as extras.
     */
    public boolean avatarChanged;

    public boolean messagesCleared;

    /**
     * Holds the URL most recently handed to the loader, or null after a blank one. loadAvatar
     * compares against it to skip repeat loads.
     */
    public String avatarUrl;

    public boolean dataLoaded;

    public static final int DEFAULT_FLAGS = 0;
    public static final int $stable = 0;

    /**
     * Both launchers are registered while the activity is being constructed, because the Activity
     * Result API requires registration before the activity reaches STARTED. Each launcher gets its
     * own AvatarPickCallback, told apart by the second argument: 0 for the image picker and 1 for
     * the photo capture.
     */
    public PersonalProfileActivity() {
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new PickImageContract(), new AvatarPickCallback(this, 0));
        RuntimeChecks.checkNotNullValue(registerForActivityResult, "registerForActivityResult(...)");
        this.pickImageLauncher = registerForActivityResult;
        ActivityResultLauncher registerForActivityResult2 = registerForActivityResult(new TakePhotoContract(), new AvatarPickCallback(this, 1));
        RuntimeChecks.checkNotNullValue(registerForActivityResult2, "registerForActivityResult(...)");
        this.takePhotoLauncher = registerForActivityResult2;
    }

    /**
     * Only sets the activity result and does not finish the activity. With neither flag set
     * nothing is set, so the caller sees whatever result was set earlier, which by default is
     * RESULT_CANCELED. Example: avatarChanged true and messagesCleared false give RESULT_OK with
     * avatar_changed=true and messages_cleared=false.
     */
    public static final void finishWithChanges(PersonalProfileActivity personalProfileActivity) {
        if (personalProfileActivity.avatarChanged || personalProfileActivity.messagesCleared) {
            personalProfileActivity.setResult(-1, new Intent().putExtra("avatar_changed", personalProfileActivity.avatarChanged).putExtra("messages_cleared", personalProfileActivity.messagesCleared));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session check runs before any view is inflated. On failure the toast is shown, the
        // activity finishes and binding stays null, and Android skips onResume for an activity
        // finished inside onCreate.
        if (!PelsaRenCore.hasValidSession(this)) {
            PelsaRenCore.showToastResourceDefault(this, R.string.account_avatar_need_login, 0, 12);
            finish();
            return;
        }
        ActivityPersonalProfileBinding inflate = ActivityPersonalProfileBinding.inflate(getLayoutInflater());
        RuntimeChecks.checkNotNullValue(inflate, "inflate(...)");
        this.binding = inflate;
        ActivityPersonalProfileBinding activityPersonalProfileBinding = null;
        setContentView(inflate.getRoot());
        ActivityPersonalProfileBinding activityPersonalProfileBinding2 = this.binding;
        if (activityPersonalProfileBinding2 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding2 = null;
        }
        // setSupportActionBar must come first so that getSupportActionBar below returns this
        // toolbar to configure.
        setSupportActionBar(activityPersonalProfileBinding2.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.applyToolbarStyle(this, this);
        ActivityPersonalProfileBinding activityPersonalProfileBinding3 = this.binding;
        if (activityPersonalProfileBinding3 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding3 = null;
        }
        // The three click handlers share one listener class and are told apart by the index: 0 for
        // toolbar navigation, 1 for the avatar area and 2 for the clear-messages row.
        activityPersonalProfileBinding3.toolbar.setNavigationOnClickListener(new PersonalProfileClickListener(this, 0));
        ActivityPersonalProfileBinding activityPersonalProfileBinding4 = this.binding;
        if (activityPersonalProfileBinding4 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding4 = null;
        }
        activityPersonalProfileBinding4.avatarTapArea.setOnClickListener(new PersonalProfileClickListener(this, 1));
        ActivityPersonalProfileBinding activityPersonalProfileBinding5 = this.binding;
        if (activityPersonalProfileBinding5 == null) {
            RuntimeChecks.throwUninitialized("binding");
        } else {
            activityPersonalProfileBinding = activityPersonalProfileBinding5;
        }
        activityPersonalProfileBinding.rowClearMessages.setOnClickListener(new PersonalProfileClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Local values are shown before any server call, so the screen is filled even when no
        // token is stored.
        refreshProfileInfo();
        Context applicationContext = getApplicationContext();
        RuntimeChecks.checkNotNull(applicationContext);
        // Reads the token directly from the auth preferences file, opened with mode 0
        // (MODE_PRIVATE). Example: a stored value made only of spaces trims to an empty string and
        // is treated as absent.
        String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        String token;
        // A missing or blank token means there is nothing to refresh from the server.
        if (string == null || (token = StringUtils.trim(string).toString()).length() <= 0) {
            token = null;
        }
        if (token != null) {
            // The load runs in the lifecycle scope, so it is cancelled when the activity is
            // destroyed. The token is copied into an effectively final local so the lambda can
            // capture it.
            String loadToken = token; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> app.pelsaren.ProfileLoadJobKt.profileLoadJob(this, loadToken, ktCont));
        }
    }

    public final void refreshProfileInfo() {
        String str;
        // Every value here comes from local storage, so the method can run on each resume without
        // network access.
        boolean isGuest = PelsaRenCore.isGuest(this);
        String strNickname = PelsaRenCore.nickname(this);
        String str2 = PelsaRenCore.blankToNull(PelsaRenCore.authPrefs(this).getString("phone_masked", null));
        String string = getString(R.string.login_account_social);
        RuntimeChecks.checkNotNullValue(string, "getString(...)");
        ActivityPersonalProfileBinding activityPersonalProfileBinding = this.binding;
        String str3 = "";
        if (activityPersonalProfileBinding == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding = null;
        }
        TextView textView = activityPersonalProfileBinding.tvDisplayName;
        // A guest sees the nickname or, failing that, the guest label. A signed-in user sees the
        // nickname, else the stored masked phone, else the social-login label.
        if (isGuest) {
            if (strNickname == null) {
                strNickname = getString(R.string.account_guest_display_name);
                RuntimeChecks.checkNotNullValue(strNickname, "getString(...)");
            }
            str = strNickname;
        } else if (strNickname != null) {
            str = strNickname;
        } else {
            str = str2 == null ? string : str2;
        }
        textView.setText(str);
        ActivityPersonalProfileBinding activityPersonalProfileBinding2 = this.binding;
        if (activityPersonalProfileBinding2 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding2 = null;
        }
        // The phone line follows the same split: the guest label for guests, the masked phone in
        // the logged-in-as format for a signed-in user, or an empty string when no phone is
        // stored.
        if (isGuest) {
            str3 = getString(R.string.account_guest_display_name);
        } else if (str2 != null) {
            str3 = getString(R.string.about_logged_in_as, str2);
        }
        activityPersonalProfileBinding2.tvPhone.setText(str3);
        ActivityPersonalProfileBinding activityPersonalProfileBinding3 = this.binding;
        if (activityPersonalProfileBinding3 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding3 = null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The line is hidden only for a signed-in user
        // without a masked phone, which is exactly the case where its text is empty.
        activityPersonalProfileBinding3.tvPhone.setVisibility((!isGuest && str2 == null) ? 8 : 0);
        String str4 = SessionTracker.currentUserId;
        // Total tracked time in milliseconds is divided as a long and then cast, truncating to
        // whole minutes: 150000 ms gives 2.
        int i = (int) (SessionTracker.getSessionPreferences(this).getLong("total_ms", 0L) / 60000);
        ActivityPersonalProfileBinding activityPersonalProfileBinding4 = this.binding;
        if (activityPersonalProfileBinding4 == null) {
            RuntimeChecks.throwUninitialized("binding");
            activityPersonalProfileBinding4 = null;
        }
        activityPersonalProfileBinding4.tvStats.setText(getString(R.string.about_stats, Integer.valueOf(SessionTracker.getSessionPreferences(this).getInt("session_count", 0)), Integer.valueOf(i)));
        // Runs last, after all text is set; the URL comparison in loadAvatar keeps repeat resumes
        // from reloading the same image.
        loadAvatar(PelsaRenCore.avatarUrl(this));
    }

    public final void loadAvatar(String url) {
        // Equal URLs return at once, and this includes null against null. A first call with no
        // avatar therefore leaves the view as the layout set it.
        if (RuntimeChecks.areEqual(url, this.avatarUrl)) {
            return;
        }
        ActivityPersonalProfileBinding activityPersonalProfileBinding = null;
        if (url == null || StringUtils.isBlank(url)) {
            // Clearing the remembered URL means any later non-blank URL will be loaded again.
            this.avatarUrl = null;
            // Converts 14 dp to pixels, truncating: at density 2.75 that is 38.5, which becomes
            // 38.
            int i = (int) (14 * getResources().getDisplayMetrics().density);
            ActivityPersonalProfileBinding activityPersonalProfileBinding2 = this.binding;
            if (activityPersonalProfileBinding2 == null) {
                RuntimeChecks.throwUninitialized("binding");
                activityPersonalProfileBinding2 = null;
            }
            activityPersonalProfileBinding2.ivUserAvatar.setPadding(i, i, i, i);
            ActivityPersonalProfileBinding activityPersonalProfileBinding3 = this.binding;
            if (activityPersonalProfileBinding3 == null) {
                RuntimeChecks.throwUninitialized("binding");
                activityPersonalProfileBinding3 = null;
            }
            activityPersonalProfileBinding3.ivUserAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ActivityPersonalProfileBinding activityPersonalProfileBinding4 = this.binding;
            if (activityPersonalProfileBinding4 == null) {
                RuntimeChecks.throwUninitialized("binding");
                activityPersonalProfileBinding4 = null;
            }
            activityPersonalProfileBinding4.ivUserAvatar.setImageResource(R.drawable.ic_user_person);
            ActivityPersonalProfileBinding activityPersonalProfileBinding5 = this.binding;
            if (activityPersonalProfileBinding5 == null) {
                RuntimeChecks.throwUninitialized("binding");
            } else {
                activityPersonalProfileBinding = activityPersonalProfileBinding5;
            }
            activityPersonalProfileBinding.ivUserAvatar.setClipToOutline(false);
            return;
        }
        // The URL is stored before the load starts. A second call with the same URL while that
        // load is still running therefore returns at the top instead of starting another load.
        this.avatarUrl = url;
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new AvatarLoader2(this, url).load(ktCont));
    }
}
