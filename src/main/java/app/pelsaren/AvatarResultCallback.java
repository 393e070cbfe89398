/*
 * Handles the two activity results of the account screen's avatar flow, chosen by kind. A picked
 * image is sent to the crop screen through the fragment's cropAvatarLauncher. The crop screen's
 * result is checked, the access token is read from the "pelsaren_auth_production" preferences, and
 * the upload runs as a coroutine in the fragment's lifecycle scope. Each failure ends with a toast
 * or a silent return, with no upload.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.account.AccountFragment;
import com.lorlenix.pelsaren.ui.account.AvatarCropActivity;

/**
 * Avatar results of the account screen. Kind 0: a picked image Uri opens the crop screen; kind 1:
 * the crop screen's result carries "avatar_base64", which is uploaded with the stored token.
 */
public final class AvatarResultCallback implements ActivityResultCallback {
    public final AccountFragment fragment;
    public final int kind;

    public AvatarResultCallback(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        AccountFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // A fragment with no context gets no result handling, for either kind.
        if (context == null) {
            return;
        }
        if (this.kind == 0) {
            // Nothing was picked: nothing opens.
            if (result instanceof Uri) {
                fragment.cropAvatarLauncher.launch(new Intent(context, AvatarCropActivity.class).setData((Uri) result));
            }
            return;
        }
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK; a cancelled or failed crop is ignored without a toast.
        if (activityResult.getResultCode() != -1) {
            return;
        }
        Intent data = activityResult.getData();
        String imageBase64 = data != null ? data.getStringExtra("avatar_base64") : null;
        if (imageBase64 == null || StringUtils.isBlank(imageBase64)) {
            PelsaRenCore.showToastResourceDefault(context, R.string.account_avatar_invalid, 0, 12);
            return;
        }
        // Mode 0 is MODE_PRIVATE. A token of only whitespace trims to empty and counts as signed
        // out.
        String token = context.getApplicationContext().getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
        if (token != null) {
            token = StringUtils.trim(token).toString();
        }
        if (token == null || token.length() == 0) {
            PelsaRenCore.showToastResourceDefault(context, R.string.account_avatar_need_login, 0, 12);
            return;
        }
        PelsaRenCore.showToastResourceDefault(context, R.string.account_avatar_uploading, 0, 12);
        String accessToken = token;
        // The upload is tied to the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> AccountAvatarUploadKt.uploadAccountAvatar(fragment, accessToken, imageBase64, ktCont));
    }
}
