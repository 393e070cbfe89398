/*
 * Completes the projection consent flow for one ProjectionConsentActivity. A fragment result
 * either launches the consent request or stops capture and closes the activity. The consent
 * activity result is forwarded to PelsaRenCore before the activity closes.
 */
package app.pelsaren;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentResultListener;

import com.lorlenix.pelsaren.game.vision.ProjectionConsentActivity;

/**
 * Handles both the projection consent activity result and the fragment result
 * that decides whether to continue to the consent screen.
 */
public final class ConsentListener implements ResultCallback2, FragmentResultListener
{
    public final ProjectionConsentActivity activity;

    public ConsentListener( ProjectionConsentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void accept( Object obj )
    {
        ActivityResult activityResult = (ActivityResult) obj;
        int flags = ProjectionConsentActivity.stableFlags;
        Activity activity = this.activity;
        Checks.checkNotNullParameter( activity, "this$0" );
        // The request token comes from the launching intent and defaults to 0 when absent, so the
        // core can match this result to its request. The activity finishes only after the result
        // has been handed over.
        PelsaRenCore.onProjectionResult( activity.getIntent().getIntExtra( "request_token", 0 ), activityResult.getResultCode(), activityResult.getData() );
        activity.finish();
    }

    @Override
    public final void onFragmentResult( String requestKey, Bundle bundle )
    {
        int flags = ProjectionConsentActivity.stableFlags;
        ProjectionConsentActivity activity = this.activity;
        Checks.checkNotNullParameter( activity, "this$0" );
        Checks.checkNotNullParameter( requestKey, "<anonymous parameter 0>" );
        Checks.checkNotNullParameter( bundle, "bundle" );
        // A missing "continue" key counts as false, so any answer other than an explicit true
        // stops capture and closes the activity instead of asking for consent.
        if ( bundle.getBoolean( "continue", false ) )
        {
            activity.launchProjectionConsent();
        }
        else
        {
            PelsaRenCore.stopCaptureSafely();
            activity.finish();
        }
    }
}
