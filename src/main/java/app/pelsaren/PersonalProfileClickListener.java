/*
 * One click listener shared by several controls of a PersonalProfileActivity, with action choosing
 * the behaviour. Action 0 closes the screen, and action 1 starts avatar selection. Any other value
 * opens a confirmation dialog whose texts come from the chat_clear resources.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

public final class PersonalProfileClickListener implements View.OnClickListener {
    public final int action;
    public final PersonalProfileActivity activity;

    public PersonalProfileClickListener(PersonalProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PersonalProfileActivity activity = this.activity;
        switch (action) {
            case 0: {
                int flags = PersonalProfileActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 1: {
                int flags = PersonalProfileActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // While dataLoaded is set, a toast with the account_avatar_uploading text is shown
                // and no picker opens.
                if (activity.dataLoaded) {
                    PelsaRenCore.showToastResourceDefault(activity, R.string.account_avatar_uploading, 0, 12);
                    return;
                } else {
                    // Restricts the system photo picker to images only; the chosen item comes back
                    // through the callback registered with pickImageLauncher.
                    androidx.activity.result.PickVisualMediaRequest photoPickerRequest = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    activity.pickImageLauncher.launch(photoPickerRequest);
                }
                return;
            }
            default: {
                int flags = PersonalProfileActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.setTitle(R.string.chat_clear_title);
                dialogBuilder.setMessage(R.string.chat_clear_message);
                // Only the positive button gets a handler, a DialogClickListener with code 3 bound
                // to the activity; the cancel button is given no listener.
                dialogBuilder.setPositiveButton(R.string.chat_clear_action, new DialogClickListener(3, activity));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                return;
            }
        }
    }
}
