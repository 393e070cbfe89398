/*
 * Fragment strict-mode Violation whose message is either supplied by the caller or built from the
 * fragment, its container and a reason code.
 */
package app.pelsaren;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class InvalidFragmentContainerException extends Violation {
    public InvalidFragmentContainerException(Fragment fragment, ViewGroup viewGroup, int i) {
        super(fragment, buildMessage(fragment, viewGroup, i));
    }

    public InvalidFragmentContainerException(Fragment fragment, String str) {
        super(fragment, str);
    }

    /**
     * Code 1 reports a container that is not a FragmentContainerView. Every other code reports
     * adding a fragment through the <fragment> tag.
     */
    private static String buildMessage(Fragment fragment, ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
                d10.o(viewGroup, "container");
                return "Attempting to add fragment " + fragment + " to container " + viewGroup + " which is not a FragmentContainerView";
            default:
                return "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup;
        }
    }
}
