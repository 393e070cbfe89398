/*
 * ConstantState that wraps one DrawableData and hands that same object to every
 * ConstantStateDrawable it creates.
 */
package app.pelsaren;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState
{
    public final DrawableData state;
    
    @Override
    public final Drawable newDrawable() {
        return new ConstantStateDrawable(this);
    }
    
    @Override
    public final Drawable newDrawable(final Resources resources) {
        // The Resources argument is ignored, so both overloads build the same drawable.
        return new ConstantStateDrawable(this);
    }
    
    public DrawableState(final DrawableData state) {
        this.state = state;
    }
    
    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports that no configuration change affects this state.
        return 0;
    }
}
