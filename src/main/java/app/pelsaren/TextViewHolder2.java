/*
 * View holder whose item view must itself be a TextView, since the constructor casts it.
 */
package app.pelsaren;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder2 extends ViewHolderBase {
    public final TextView textView;

    public TextViewHolder2(View view) {
        super(view);
        this.textView = (TextView) view;
    }
}
