package app.pelsaren;

import android.os.Bundle;

/**
 * A fragment whose view state is restored after its view is created (DeferredAction2 case 8):
 * savedViewState is handed to the view owner's saved-state controller once, then cleared.
 */
public class ViewStateFragment extends BaseFragment {
    public Bundle savedViewState;
    public FragmentViewOwner viewLifecycleOwner;
}
