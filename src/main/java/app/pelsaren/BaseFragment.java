package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

/**
 * androidx.fragment.app.Fragment under the app's name, with the short names its callers use,
 * each handing on to the real Fragment member.
 */
public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** getActivity */
    public final FragmentActivity j() {
        return getActivity();
    }

    /** getChildFragmentManager */
    public final FragmentManager k() {
        return getChildFragmentManager();
    }

    /** getContext */
    public final Context l() {
        return getContext();
    }

    /** getResources */
    public final Resources p() {
        return getResources();
    }

    /** getViewLifecycleOwner */
    public final LifecycleOwner s() {
        return getViewLifecycleOwner();
    }

    /** isAdded */
    public final boolean x() {
        return isAdded();
    }

    /** requireActivity */
    public final FragmentActivity R() {
        return requireActivity();
    }

    /** requireContext */
    public final Context T() {
        return requireContext();
    }

    /** startActivity */
    public final void X(Intent intent) {
        startActivity(intent);
    }
}
