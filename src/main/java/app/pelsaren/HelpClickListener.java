/*
 * Click listener shared by two HelpFragment buttons; the action value given at construction picks
 * the behavior. Both branches act only on the fragment passed in and never change the listener's
 * own fields. One instance therefore behaves the same on every click.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.databinding.FragmentHelpBinding;
import com.lorlenix.pelsaren.ui.help.HelpFragment;

/**
 * Action 0 loads help again (the retry button). Any other value clears the search field.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final HelpFragment fragment;
    public final int action;

    public HelpClickListener(HelpFragment helpFragment, int action) {
        this.action = action;
        this.fragment = helpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        HelpFragment helpFragment = this.fragment;
        switch (i) {
            case 0:
                {
                    int stableFlags = HelpFragment.stableFlags;
                    d10.o(helpFragment, "this$0");
                    helpFragment.loadHelp();
                    return;
                }
            default:
                {
                    int stableFlags = HelpFragment.stableFlags;
                    d10.o(helpFragment, "this$0");
                    // The binding is read from the fragment at click time, not captured earlier.
                    // d10.l is applied to it before the search text is touched.
                    FragmentHelpBinding binding = helpFragment.binding;
                    d10.l(binding);
                    // clear() empties the Editable in place, so the EditText keeps the same text
                    // object and any watchers on it see the change.
                    binding.searchInput.getText().clear();
                    return;
                }
        }
    }
}
