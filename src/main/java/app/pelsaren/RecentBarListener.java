/*
 * Registered as fragment lifecycle callbacks, it pads a fragment's view with the app-bar inset as
 * soon as that view exists, using the height given at construction.
 */
package app.pelsaren;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

/**
 * Gives each page view MainActivity shows the app-bar inset, except the edge-to-edge home page.
 */
public final class RecentBarListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final MainActivity activity;
    public final int actionBarHeight;

    public RecentBarListener(MainActivity activity, int actionBarHeight) {
        this.activity = activity;
        this.actionBarHeight = actionBarHeight;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle savedInstanceState) {
        // The container id check skips fragments hosted anywhere else, so only pages in the main
        // container get the inset.
        if (fragment instanceof HomeFragment || fragment.getId() != R.id.fragmentContainer) return;
        MainActivity.applyAppBarContentInset(view, actionBarHeight);
    }
}
