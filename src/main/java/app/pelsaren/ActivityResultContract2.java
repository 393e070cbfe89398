/*
 * Adapts an Intent that is already built to the ActivityResultContract interface. createIntent
 * returns its input unchanged, and parseResult wraps the result code and returned data in an
 * ActivityResult.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultContract2 extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "input");
        return intent;
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        return new ActivityResult(i, intent);
    }
}
