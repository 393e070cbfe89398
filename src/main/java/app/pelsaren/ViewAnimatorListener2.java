/*
 * An animator listener with two behaviours chosen by variant. Variant 0 forwards start, end and
 * cancel to a kv2 owner, and its cancel also passes the view. Any other variant acts only at the
 * end: it calls d(1.0F) on the a83 owner's field a and then passes the view to v73.e.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener2 extends AnimatorListenerAdapter {
    // Selects which listener behaviour this instance provides.
    public final int variant;
    /**
     * The type this must have depends on variant: kv2 for 0 and a83 otherwise. A mismatch throws
     * ClassCastException inside the callbacks.
     */
    public final Object owner;
    public final Object target;
    /**
     * Cast to View only in variant 0's cancel path and in the end path of other variants.
     */
    public final Object view;

    /**
     * Constructor argument order is target, owner, view, variant.
     */
    public ViewAnimatorListener2(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.target = obj;
        this.owner = obj2;
        this.view = obj3;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.variant) {
            case 0:
                ((kv2) this.owner).c();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.variant) {
            case 0:
                ((kv2) this.owner).a();
                return;
            default:
                ((a83) this.owner).a.d(1.0F);
                v73.e((View) this.view);
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.variant) {
            case 0:
                ((kv2) this.owner).b((View) this.view);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
