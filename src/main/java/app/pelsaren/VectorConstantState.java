/*
 * Wraps a drawable ConstantState so every drawable it produces is a SupportVectorDrawable holding
 * a fresh VectorDrawable from the wrapped state. The three newDrawable variants differ only in
 * whether resources and a theme are passed on to the wrapped state.
 */
package app.pelsaren;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public VectorConstantState(Drawable.ConstantState wrapped) {
        this.delegate = wrapped;
    }

    @Override
    public final boolean canApplyTheme() {
        // Theme and configuration queries are forwarded unchanged to the wrapped state.
        return this.delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        SupportVectorDrawable m = new SupportVectorDrawable();
        // The cast needs the wrapped state to produce a VectorDrawable; anything else throws
        // ClassCastException.
        m.vectorState = (VectorDrawable) this.delegate.newDrawable();
        return m;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        SupportVectorDrawable m = new SupportVectorDrawable();
        // Passing res through builds the inner drawable for those resources.
        m.vectorState = (VectorDrawable) this.delegate.newDrawable(res);
        return m;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        SupportVectorDrawable m = new SupportVectorDrawable();
        // Passing res and theme through lets the inner drawable resolve themed attributes.
        m.vectorState = (VectorDrawable) this.delegate.newDrawable(res, theme);
        return m;
    }
}
