package app.pelsaren;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.ui.MainActivity;

/** Keeps MainActivity's toolbar, drawer lock and title in step with the back stack. */
public final class BackStackChangeHandler implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackChangeHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.updateNavigationState();
        activity.syncToolbarTitle();
    }
}
