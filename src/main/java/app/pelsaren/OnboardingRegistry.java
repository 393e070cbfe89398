/*
 * Keeps shared static onboarding state: a callback slot, a handler that posts to the main looper,
 * and the set of guide screen names.
 */
package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public abstract class OnboardingRegistry {
    public static DispatchRunnable2 activeCallback;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Set guideScreens = SetHelpers.setOf(new String[]{"PrivacyConsent", "CompanionPermissionPrimer", "OverlayPermissionGuide", "ScreenCaptureGuide", "ScreenShareOnboarding", "UsageAccessGuide", "RatePrompt"});
}
