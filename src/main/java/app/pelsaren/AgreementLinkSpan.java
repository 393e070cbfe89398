package app.pelsaren;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable agreement / privacy link inside the login hint text. owner is the screen holding the
 * text (kind 0: LoginActivity, 1: LoginBottomSheet); the click runs handler.
 */
public final class AgreementLinkSpan extends ClickableSpan {
    public final Finishable handler;
    public final int kind;
    public final Object owner;

    public AgreementLinkSpan(Finishable handler, int kind, Object owner) {
        this.handler = handler;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        d10.o(widget, "widget");
        this.handler.invoke();
    }

    /** Keeps the link colour but drops the underline. */
    @Override
    public final void updateDrawState(TextPaint ds) {
        d10.o(ds, "ds");
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
