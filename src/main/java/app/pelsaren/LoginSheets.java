package app.pelsaren;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

/**
 * Shows the login sheet (LoginBottomSheet) with a title of the caller's own, as
 * ActivityNavigator.showLoginSheet does without one: "source" is the analytics source, "title_res"
 * the title string, "hide_guest" hides the guest option.
 */
public final class LoginSheets {
    private LoginSheets() {
    }

    public static void show(FragmentManager fragmentManager, String source, int titleRes, boolean hideGuest) {
        // A sheet can't be committed after the state was saved.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putInt("title_res", titleRes);
        args.putBoolean("hide_guest", hideGuest);
        LoginBottomSheet sheet = new LoginBottomSheet();
        sheet.setArguments(args);
        sheet.show(fragmentManager, "LoginBottomSheet");
    }
}
