/*
 * Reuses the support ticket toolbar menu on the feedback page: it retitles the history item, wires
 * the item's custom action view to the same handler as menu selection, and hands the item to the
 * fragment so updateBadge can draw the unread count on it.
 */
package app.pelsaren;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MenuProvider;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;

/**
 * The feedback page's toolbar action: a "feedback history" text with the unread badge, opening
 * the history (or the login hint) like SupportTicketActivity's history action.
 */
public final class FeedbackMenuProvider implements MenuProvider {
    public final FeedbackFragment fragment;

    public FeedbackMenuProvider(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.support_ticket_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_ticket_history);
        // When the inflated menu lacks the history item nothing is wired and the fragment keeps no
        // item to badge.
        if (item == null) {
            return;
        }
        item.setTitle(R.string.feedback_history_title);
        View actionView = item.getActionView();
        if (actionView != null) {
            TextView title = actionView.findViewById(R.id.toolbarTextActionTitle);
            if (title != null) {
                title.setText(R.string.feedback_history_title);
            }
            // A custom action view takes its own clicks, so without this listener taps on it would
            // not reach onMenuItemSelected.
            actionView.setOnClickListener(v -> FeedbackFragment.openSupportOrLogin(fragment));
        }
        fragment.feedbackMenuItem = item;
        fragment.updateBadge();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_ticket_history) {
            FeedbackFragment.openSupportOrLogin(fragment);
            return true;
        }
        return false;
    }
}
