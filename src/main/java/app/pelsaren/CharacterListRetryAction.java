/*
 * Click action for the character list's VIP button: invoke opens MembershipActivity from the
 * fragment and returns Placeholder2.INSTANCE.
 */
package app.pelsaren;

import android.content.Intent;

import com.lorlenix.pelsaren.ui.character.CharacterListFragment;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;

/**
 * The list header's "open VIP" button: opens the membership page (kind 0).
 */
public final class CharacterListRetryAction extends LambdaBase implements Finishable {
    public final CharacterListFragment fragment;
    public final int kind;

    public CharacterListRetryAction(CharacterListFragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // A detached fragment is skipped here because requireContext would throw
        // IllegalStateException, so the tap then does nothing.
        if (fragment.getContext() != null) {
            fragment.startActivity(new Intent(fragment.requireContext(), MembershipActivity.class));
        }
        return Placeholder2.INSTANCE;
    }
}
