/*
 * Handles two kinds of click: kind 0 expands or collapses a help question in HelpFragment, and any
 * other kind acts on a claim dialog. The owner, subject and extra fields are cast according to
 * kind, so constructor arguments must match the kind passed.
 */
package app.pelsaren;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.pelsaren.ui.help.HelpFragment;

import java.util.Set;

public final class HelpClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final TextView textView;
    public final Object extra;

    public HelpClickListener2(Object owner, Object subject, TextView textView, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.textView = textView;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.textView;
        switch (kind) {
            case 0: {
                HelpFragment helpFragment = (HelpFragment) owner;
                HelpItem item = (HelpItem) subject;
                TextView answer = (TextView) extra;
                int marker = HelpFragment.INIT_MARKER;
                d10.o(helpFragment, "this$0");
                d10.o(item, "$item");
                // Toggles the question between expanded and collapsed.
                Set expanded = helpFragment.expandedQuestions;
                String id = item.id;
                // Set.add returns false when the id is already present, so a first click adds it
                // and a second click removes it.
                if (!expanded.add(id)) {
                    expanded.remove(id);
                }
                // bindFaqItem runs after the set changes, so the views show the new state.
                HelpFragment.bindFaqItem(helpFragment, item, textView, answer);
                return;
            }
            default: {
                PendingClaim claimState = (PendingClaim) owner;
                Dialog dialog = (Dialog) subject;
                xq0 claim = (xq0) extra;
                d10.o(dialog, "$dialog");
                d10.o(textView, "$this_apply");
                d10.o(claim, "$claim");
                // With no claim state the dialog closes; otherwise it stays open with the text
                // view disabled. claim.b() runs in both cases.
                if (claimState == null) {
                    dialog.dismiss();
                } else {
                    textView.setEnabled(false);
                }
                claim.b();
                return;
            }
        }
    }
}
