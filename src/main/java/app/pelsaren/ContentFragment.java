package app.pelsaren;

/**
 * androidx.fragment.app.Fragment under another app name; a BaseFragment.
 */
public class ContentFragment extends BaseFragment {
}
