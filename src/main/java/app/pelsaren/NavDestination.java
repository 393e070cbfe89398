/*
 * Maps each drawer entry to a factory for its page: invoke() returns a new fragment on every call,
 * so callers get a different instance each time.
 */
package app.pelsaren;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.ui.about.AboutFragment;
import com.lorlenix.pelsaren.ui.account.AccountFragment;
import com.lorlenix.pelsaren.ui.character.CharacterListFragment;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;
import com.lorlenix.pelsaren.ui.settings.SettingsFragment;

import kotlin.jvm.functions.Function0;

/** A drawer page of MainActivity; each value builds a new instance of its fragment. */
public enum NavDestination implements Function0<Fragment> {
    FEEDBACK,
    ABOUT,
    CHARACTERS,
    ACCOUNT,
    SETTINGS;

    @Override
    public Fragment invoke() {
        switch (this) {
            case FEEDBACK:
                return new FeedbackFragment();
            case ABOUT:
                return new AboutFragment();
            case CHARACTERS:
                return new CharacterListFragment();
            case ACCOUNT:
                return new AccountFragment();
            // SETTINGS is reached through default, so a constant without its own case would also
            // open the settings page.
            default:
                return new SettingsFragment();
        }
    }
}
