/*
 * A clickable text span that runs the given privacy consent task each time its text is tapped.
 */
package app.pelsaren;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final Finishable handler;

    public LinkSpan(PrivacyConsentTask task) {
        handler = task;
    }

    @Override
    public final void onClick(View widget) {
        d10.o(widget, "widget");
        handler.invoke();
    }
}
