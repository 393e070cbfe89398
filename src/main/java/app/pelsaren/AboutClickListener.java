/*
 * Handles clicks for several controls of an AboutFragment, choosing one of seven actions by the
 * actionId fixed at construction. Actions 0 and 2 reach the host through j() and act only when it
 * is a MainActivity: 0 opens the help screen and 2 asks the activity's AppUpdateController to
 * check for an update. Action 1 only calls T(). Actions 3, 4 and 5 pass the result of T() to
 * LegalLinks or TaskExecutor. Any other id launches AboutMessageLoader in the lifecycle scope of
 * the owner returned by s().
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.about.AboutFragment;
import com.lorlenix.pelsaren.ui.help.HelpFragment;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 5 have their own case; every other value, negative ones included, runs the default
     * branch.
     */
    public final int actionId;
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment aboutFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = null;
        AboutFragment aboutFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                int helpIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                FragmentActivity activity = aboutFragment.j();
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                // When there is no host, or the host is not a MainActivity, mainActivity stays
                // null and the click does nothing.
                if (mainActivity != null) {
                    HelpFragment helpFragment = new HelpFragment();
                    // The help screen's title is the nav_help string, passed to showFragment with
                    // the new fragment.
                    String string = mainActivity.getString(R.string.nav_help);
                    KotlinSupport.checkValue(string, "getString(...)");
                    mainActivity.showFragment(helpFragment, string);
                    return;
                }
                return;
            case 1:
                int contextIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                aboutFragment.T();
                return;
            case 2:
                int updateIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                FragmentActivity hostActivity = aboutFragment.j();
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity != null) {
                    // The update check runs only when the activity's screenCaptureHelper field is
                    // set; a null field makes the click a no-op.
                    AppUpdateController appUpdateController = mainActivity.screenCaptureHelper;
                    if (appUpdateController != null) {
                        appUpdateController.checkForUpdate(true, false);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                int agreementIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                Set domains = LegalLinks.trustedDomains;
                LegalLinks.openUserAgreement(aboutFragment.T());
                return;
            case 4:
                int privacyIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                Set privacyDomains = LegalLinks.trustedDomains;
                LegalLinks.openPrivacyPolicy(aboutFragment.T());
                return;
            case 5:
                int startIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                ExecutorService executor = TaskExecutor.WORKER;
                TaskExecutor.start(aboutFragment.T(), null);
                return;
            default:
                int launchIndex = AboutFragment.INITIAL_INDEX;
                KotlinSupport.checkParameter(aboutFragment, "this$0");
                // The loader receives the application context rather than the fragment's own
                // context.
                Context applicationContext = aboutFragment.T().getApplicationContext();
                // The coroutine is bound to the lifecycle scope of the owner returned by s(), so
                // it is cancelled when that lifecycle is destroyed; it starts at once with no
                // extra context.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(aboutFragment.s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> AboutMessageLoaderKt.AboutMessageLoader(aboutFragment, applicationContext, ktCont));
                return;
        }
    }
}
