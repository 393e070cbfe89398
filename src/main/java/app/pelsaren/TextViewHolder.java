package app.pelsaren;

import android.widget.TextView;

/**
 * Keeps the TextView given to ViewHolderBase as a typed field for direct access.
 */
public final class TextViewHolder extends ViewHolderBase {

    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
