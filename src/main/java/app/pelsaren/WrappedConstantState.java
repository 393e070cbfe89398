/*
 * Lets a wrapped drawable be rebuilt from its constant state: each newDrawable overload asks the
 * delegate for an inner drawable with the same arguments and places it in a fresh wrapper.
 */
package app.pelsaren;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Every drawable created from the delegate state is returned inside a new DrawableWrapperCompat. Theme
 * and configuration queries go to the delegate unchanged.
 */
public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public WrappedConstantState(Drawable.ConstantState constantState) {
        this.delegate = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        // The wrapper starts empty and receives the inner drawable afterwards, so each call
        // returns a new wrapper around whatever the delegate's newDrawable returns.
        DrawableWrapperCompat wrapper = new DrawableWrapperCompat(null);
        Drawable newDrawable = this.delegate.newDrawable();
        wrapper.setDrawable(newDrawable);
        return wrapper;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        DrawableWrapperCompat wrapper = new DrawableWrapperCompat(null);
        // The resources argument goes to the matching delegate overload, so the inner drawable is
        // created for the caller's resources rather than those of the original drawable.
        Drawable newDrawable = this.delegate.newDrawable(resources);
        wrapper.setDrawable(newDrawable);
        return wrapper;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        DrawableWrapperCompat wrapper = new DrawableWrapperCompat(null);
        // The theme is forwarded together with the resources, so any theme-dependent values are
        // resolved by the delegate's own three-argument overload.
        Drawable newDrawable = this.delegate.newDrawable(resources, theme);
        wrapper.setDrawable(newDrawable);
        return wrapper;
    }
}
