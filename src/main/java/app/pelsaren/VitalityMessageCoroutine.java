/*
 * Picks which string resource to show when vitality is exhausted, based on a check-in call made
 * with the stored access token. The token is read from the app's SharedPreferences. With no usable
 * token, or a failed call, the registered body message is chosen. A claimed check-in selects the
 * signed message and an unclaimed one selects the unsigned message. The check-in runs on the
 * calling thread, since run and invoke execute the body directly.
 */
package app.pelsaren;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlenix.pelsaren.R;

import java.io.IOException;

import org.json.JSONException;

public final class VitalityMessageCoroutine extends SuspendLambda implements Function2 {
    public final Context $context;

    public VitalityMessageCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    /** For Kotlin callers that pick the message outside the coroutine machinery. */
    public VitalityMessageCoroutine(Context context) {
        this(context, null);
    }

    /** Runs the pick directly (it never suspends) and returns the string resource id. */
    public final int run() {
        return ((Integer) invokeSuspend(Unit.INSTANCE)).intValue();
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VitalityMessageCoroutine(this.$context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VitalityMessageCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Context context = this.$context;
        Checks.checkNotNullParameter(context, "context");
        // Uses the application context, so the preferences come from the app rather than from
        // whatever context was passed in.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("pelsaren_auth_production", 0);
        String accessToken = null;
        String str = sharedPreferences.getString("access_token", null);
        // The token is trimmed, and an empty or all-whitespace value counts as absent; for
        // example, "  " leads to no call at all.
        if (str != null && ((CharSequence) (str = StringUtils.trim(str).toString())).length() > 0) {
            accessToken = str;
        }
        Boolean checkInResult;
        if (accessToken != null) {
            Boolean checkIn;
            try {
                AffectionApi affectionApi = new AffectionApi(StringUtils.trimTrailing(StringUtils.trim("https://api.vendor.example").toString(), '/'));
                // Only the claimed flag of the response is used, and that flag may itself be null.
                checkIn = affectionApi.checkIn(new Long(1800L), accessToken, false).claimed;
            } catch (IOException | ApiException2 | JSONException e) {
                // Only IO, API and JSON errors are mapped to null; any other exception propagates
                // out of the body.
                checkIn = null;
            }
            checkInResult = checkIn;
        } else {
            checkInResult = null;
        }
        // TRUE gives the signed text and FALSE the unsigned text. Null, which covers no token, a
        // failed call or a null claimed flag, gives the registered body text.
        if (Checks.areEqual(checkInResult, Boolean.TRUE)) {
            return new Integer(R.string.vitality_exhausted_signed);
        } else if (Checks.areEqual(checkInResult, Boolean.FALSE)) {
            return new Integer(R.string.vitality_exhausted_unsigned);
        } else if (checkInResult != null) {
            throw new NoWhenBranchMatchedException();
        } else {
            return new Integer(R.string.vitality_exhausted_body_registered);
        }
    }
}
