/*
 * Result handler for the personal profile screen, with its job chosen by switchingField. Mode 0
 * takes a picked image Uri and launches AvatarCropActivity with it as data through the activity's
 * takePhotoLauncher. Any other mode takes an ActivityResult, pulls a base64 avatar from it and
 * reads the stored access token. It then starts an upload coroutine in the activity's lifecycle
 * scope, or shows a toast explaining why it cannot.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.account.AvatarCropActivity;
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

public final class AvatarPickCallback implements ResultCallback2, ActivityResultCallback {

	/**
	 * 0 means the argument is a Uri; any other value means it is an ActivityResult carrying an
	 * "avatar_base64" extra.
	 */
	public final int switchingField;

	public final PersonalProfileActivity activity;

	public AvatarPickCallback(PersonalProfileActivity personalProfileActivity, int i) {
		this.switchingField = i;
		this.activity = personalProfileActivity;
	}

	/** The activity-result entry point; hands the result to accept. */
	@Override
	public final void onActivityResult(Object obj) {
		accept(obj);
	}

	@Override
	public final void accept(Object obj) {
		int i = this.switchingField;
		PersonalProfileActivity personalProfileActivity = this.activity;
		switch (i) {
			case 0:
				Uri uri = (Uri) obj;
				int i2 = PersonalProfileActivity.DEFAULT_FLAGS;
				RuntimeHelpers.checkParameter(personalProfileActivity, "this$0");
				// A null Uri does nothing, so no crop screen opens.
				if (uri != null) {
					personalProfileActivity.takePhotoLauncher.launch(new Intent(personalProfileActivity, AvatarCropActivity.class).setData(uri));
					return;
				}
				return;
			default:
				ActivityResult launcherResult = (ActivityResult) obj;
				int i3 = PersonalProfileActivity.DEFAULT_FLAGS;
				RuntimeHelpers.checkParameter(personalProfileActivity, "this$0");
				// -1 is Activity.RESULT_OK; every other result code returns without a toast.
				if (launcherResult.getResultCode() == -1) {
					Intent intent = launcherResult.getData();
					String stringExtra = intent != null ? intent.getStringExtra("avatar_base64") : null;
					// Covers a missing intent, a missing extra and a blank string alike, all of
					// which show the invalid-avatar toast.
					if (stringExtra == null || StringUtils.isBlank(stringExtra)) {
						PelsaRenCore.showToastResourceDefault(personalProfileActivity, R.string.account_avatar_invalid, 0, 12);
						return;
					}
					Context applicationContext = personalProfileActivity.getApplicationContext();
					RuntimeHelpers.checkValue(applicationContext);
					// The token comes from the "pelsaren_auth_production" preferences and is
					// trimmed, and an empty result counts as no token, so a whitespace-only token
					// also gives the need-login toast.
					String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
					if (string != null) {
						string = StringUtils.trim(string).toString();
					}
					if (string == null || string.length() <= 0) {
						string = null;
					}
					if (string == null) {
						PelsaRenCore.showToastResourceDefault(personalProfileActivity, R.string.account_avatar_need_login, 0, 12);
						return;
					}
					// The flag is set and the uploading toast shown before the coroutine starts,
					// so both happen even if the upload later fails.
					personalProfileActivity.dataLoaded = true;
					PelsaRenCore.showToastResourceDefault(personalProfileActivity, R.string.account_avatar_uploading, 0, 12);
					// The upload runs in the activity's lifecycle scope and is cancelled when that
					// lifecycle is destroyed. Token and avatar are copied to effectively-final
					// locals so the lambda can capture them.
					String uploadFirst = string; String uploadSecond = stringExtra; kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(personalProfileActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> app.pelsaren.AvatarUpdaterKt.updateAvatar(personalProfileActivity, uploadFirst, uploadSecond, ktCont));
					return;
				}
				return;
		}
	}
}
