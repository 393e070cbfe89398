/*
 * Holds back drawing while owner.b.d() returns true. onPreDraw returns false to cancel the frame,
 * and once the check turns false it removes itself from the view's tree observer and lets the
 * frame draw.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawGuard implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final mf2 owner;
    public final View view;

    public PreDrawGuard(mf2 owner, View view, int i) {
        this.kind = i;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        boolean z = true;
        switch (this.kind) {
            case 1:
                // Kind 1 reads b through a cast to lf2, which throws ClassCastException if owner
                // is another mf2; otherwise both branches act alike.
                if (((lf2) this.owner).b.d()) {
                    z = false;
                } else {
                    this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return z;
            default:
                if (this.owner.b.d()) {
                    z = false;
                } else {
                    this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return z;
        }
    }
}
