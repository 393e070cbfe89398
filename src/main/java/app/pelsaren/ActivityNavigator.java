package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.character.CharacterDetailActivity;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;

/**
 * Opens the shared screens: the login screen and login sheet, the vitality-exhausted sheet, the
 * in-app web page and a character's page. Instances are the companion objects of the screens
 * that hold one (kind says which).
 */
public final class ActivityNavigator {
    public final int kind;

    public ActivityNavigator(int kind, int marker) {
        this.kind = kind;
    }

    // ---- login screen ----

    /**
     * The login screen. The pending home action travels along (it is also kept in
     * pelsaren_pending_home_action); startPhoneLogin opens phone login at once; resumeCompanion
     * starts the companion after login. The last argument is the caller's defaults mask; the
     * values passed already hold the defaults.
     */
    public static Intent createLoginIntent(Context context, Enum<?> pendingAction, boolean startPhoneLogin, String source,
            boolean resumeCompanion, int mask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (pendingAction != null) {
            intent.putExtra("pending_home_action", pendingAction.name());
        }
        if (startPhoneLogin) {
            intent.putExtra("start_phone_login", true);
        }
        if (source != null) {
            intent.putExtra("analytics_source", source);
        }
        if (resumeCompanion) {
            intent.putExtra("resume_companion_after_login", true);
        }
        return intent;
    }

    public static Intent createIntent(Context context, Enum<?> pendingAction, boolean startPhoneLogin, String source,
            boolean resumeCompanion, int mask) {
        return createLoginIntent(context, pendingAction, startPhoneLogin, source, resumeCompanion, mask);
    }

    public static Intent buildLoginIntent(Context context, Enum<?> pendingAction, boolean startPhoneLogin, String source,
            boolean resumeCompanion, int mask) {
        return createLoginIntent(context, pendingAction, startPhoneLogin, source, resumeCompanion, mask);
    }

    // ---- login sheet ----

    /**
     * Shows the login sheet for the given source (recorded as its analytics source); hideGuest
     * hides the guest option. The last argument is the caller's defaults mask.
     */
    /** A view's own padding, kept for edge-to-edge re-padding (wi.a). */
    public static ContentPadding paddingOf(android.view.View view) {
        return wi.a(view);
    }

    public static void showLoginSheet(FragmentManager fragmentManager, String source, boolean hideGuest, int mask) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putBoolean("hide_guest", hideGuest);
        LoginBottomSheet sheet = new LoginBottomSheet();
        sheet.setArguments(args);
        sheet.show(fragmentManager, "LoginBottomSheet");
    }

    public static void showLogin(FragmentManager fragmentManager, String source, boolean hideGuest, int mask) {
        showLoginSheet(fragmentManager, source, hideGuest, mask);
    }

    public static void showPicker(FragmentManager fragmentManager, String source, boolean hideGuest, int mask) {
        showLoginSheet(fragmentManager, source, hideGuest, mask);
    }

    public static void navigate(FragmentManager fragmentManager, String source, boolean hideGuest, int mask) {
        showLoginSheet(fragmentManager, source, hideGuest, mask);
    }

    // ---- character switcher (kind 5: CharacterSwitcherBottomSheet's companion) ----

    /**
     * Shows the character switcher sheet, or for kind 16 (VitalityBottomSheet's companion) the
     * vitality sheet; skipped once the state is saved.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (this.kind == 16) {
            new com.lorlenix.pelsaren.ui.home.VitalityBottomSheet().show(fragmentManager, "VitalityBottomSheet");
            return;
        }
        new CharacterSwitcherBottomSheet().show(fragmentManager, "CharacterSwitcherBottomSheet");
    }

    // ---- vitality exhausted sheet ----

    /** Shows the vitality-exhausted sheet; guidance is the string resource to show (0: work it out). */
    public static void show(FragmentManager fragmentManager, int guidance) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("guidance", guidance);
        VitalityExhaustedBottomSheet sheet = new VitalityExhaustedBottomSheet();
        sheet.setArguments(args);
        sheet.show(fragmentManager, "VitalityExhaustedBottomSheet");
    }

    public static void showVitalityExhausted(FragmentManager fragmentManager, int guidance) {
        show(fragmentManager, guidance);
    }

    public static void showVitalityExhaustedSheet(FragmentManager fragmentManager, int guidance) {
        show(fragmentManager, guidance);
    }

    // ---- pages ----

    /** The in-app web page (LegalWebActivity) showing url under the given title. */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, LegalWebActivity.class).putExtra("url", url).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url, String title) {
        open(context, url, title);
    }

    /** A character's detail page. */
    public static Intent buildUrlIntent(Context context, String characterId) {
        return new Intent(context, CharacterDetailActivity.class).putExtra("character_id", characterId);
    }
}
