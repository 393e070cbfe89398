/*
 * Wraps a generated ItemLifeFeedPostBinding: its root view goes to ViewHolderBase, and the binding
 * is kept for direct access to child views.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.databinding.ItemLifeFeedPostBinding;

public final class LifeFeedPostViewHolder extends ViewHolderBase {
    public final ItemLifeFeedPostBinding binding;

    public LifeFeedPostViewHolder(ItemLifeFeedPostBinding itemLifeFeedPostBinding) {
        super(itemLifeFeedPostBinding.getRoot());
        this.binding = itemLifeFeedPostBinding;
    }
}
