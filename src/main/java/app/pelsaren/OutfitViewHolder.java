/*
 * Wraps a root view, handed to ViewHolderBase, together with its label TextView and preview view
 * for binding.
 */
package app.pelsaren;

import android.view.View;
import android.widget.TextView;

public final class OutfitViewHolder extends ViewHolderBase {
    public final TextView label;
    public final View preview;

    public OutfitViewHolder(View root, TextView label, View preview) {
        super(root);
        this.label = label;
        this.preview = preview;
    }
}
