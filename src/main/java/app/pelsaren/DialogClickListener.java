/*
 * Dialog button handler whose integer kind picks the action run against the object stored as
 * target. Kind 0 finishes the activity held in a yo's a field. Kind 1 calls onDialogConfirmed on a
 * CompanionOverlayService. Kind 2 reads a stored access token and, only when one is present,
 * launches ContactDeleteCoroutineKt.deleteContact in the activity's lifecycle scope. Any other
 * kind launches ClearMessagesContinuationKt.clearMessages for a PersonalProfileActivity. The
 * target's runtime type must match the kind, or the cast in onClick throws ClassCastException.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.account.EmergencyContactActivity;
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Nothing checks that kind and target agree until onClick casts target to the type its branch
     * expects.
     */
    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ((yo) obj).a.finish();
                return;
            case 1:
                {
                    CompanionOverlayService service = (CompanionOverlayService) obj;
                    int stable = CompanionOverlayService.$stable;
                    d10.o(service, "this$0");
                    service.onDialogConfirmed();
                    return;
                }
            case 2:
                {
                    EmergencyContactActivity activity = (EmergencyContactActivity) obj;
                    int stable = EmergencyContactActivity.$stable;
                    d10.o(activity, "this$0");
                    Context applicationContext = activity.getApplicationContext();
                    d10.l(applicationContext);
                    AuthEnvironment[] environments = AuthEnvironment.values();
                    // The token comes from the "pelsaren_auth_production" preferences opened in
                    // private mode (0), and a missing key yields null.
                    String string = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
                            .getString("access_token", null);
                    String token;
                    // The token counts as present only if the stored string is non-null and the
                    // result of yi2.o1 on it is non-empty; otherwise nothing is launched.
                    if (string == null || (token = yi2.o1(string).toString()) == null || token.length() <= 0) {
                        token = null;
                    }
                    if (token != null) {
                        // The token is copied into an effectively final local so the lambda can
                        // capture it.
                        final String deleteToken = token;
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> ContactDeleteCoroutineKt.deleteContact(activity, deleteToken, ktCont));
                    }
                    return;
                }
            default:
                {
                    PersonalProfileActivity activity = (PersonalProfileActivity) obj;
                    int stable = PersonalProfileActivity.$stable;
                    d10.o(activity, "this$0");
                    Context applicationContext = activity.getApplicationContext();
                    // The coroutine is bound to the activity's lifecycle scope, so it is cancelled
                    // when that scope ends.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> ClearMessagesContinuationKt.clearMessages(activity, applicationContext, ktCont));
                    return;
                }
        }
    }
}
