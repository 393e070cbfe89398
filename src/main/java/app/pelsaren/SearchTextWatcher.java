package app.pelsaren;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;

/**
 * Text watcher shared by several inputs, chosen by kind. Kind 3: the hot-games search box filters
 * the list as the query changes. Kind 5: the profile nickname hides the message and rechecks the
 * submit button. Other kinds only watch.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 3: {
                HotMobileGamesFragment fragment = (HotMobileGamesFragment) this.target;
                String query = s == null ? "" : s.toString();
                // Only a real change re-renders, so restoring the same text does nothing.
                if (!query.equals(fragment.searchQuery)) {
                    fragment.searchQuery = query;
                    fragment.renderFilteredGames();
                }
                return;
            }
            case 5: {
                ProfileOnboardingActivity activity = (ProfileOnboardingActivity) this.target;
                activity.hideMessage();
                activity.updateSubmitState();
                return;
            }
            default:
        }
    }
}
