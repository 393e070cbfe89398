/*
 * A ConstraintLayout helper view backed by a core Barrier widget. init creates the Barrier with
 * type 0, gone widgets allowed and zero margin, and installs it as the helper widget. The setters
 * write into that Barrier, and resolveRtl turns the stored type into the effective barrier type
 * for the layout direction.
 */
package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;

public final class BarrierView extends ConstraintHelper {

    public Barrier params;
    public int type;

    /**
     * Type actually applied to the Barrier, set by resolveRtl from type.
     */
    public int effectiveType;

    @Override
    public final void init(AttributeSet attributeSet) {
        params = new Barrier();
        Barrier params = this.params;
        params.setBarrierType(0);
        params.setAllowsGoneWidget(true);
        params.setMargin(0);
        this.mHelperWidget = params;
        validateParams();
    }

    public boolean getAllowsGoneWidget() {
        return params.getAllowsGoneWidget();
    }

    public int getMargin() {
        return params.getMargin();
    }

    public int getType() {
        return type;
    }

    @Override
    public final void resolveRtl(ConstraintWidget constraintWidget, boolean bl) {
        // Example: type 5 gives 1 when bl is true and 0 when it is false; type 6 is the reverse;
        // any other type passes through unchanged.
        effectiveType = type;
        if (bl) {
            if (type == 5) {
                effectiveType = 1;
            } else if (type == 6) {
                effectiveType = 0;
            }
        } else if (type == 5) {
            effectiveType = 0;
        } else if (type == 6) {
            effectiveType = 1;
        }
        if (constraintWidget instanceof Barrier) {
            ((Barrier) constraintWidget).setBarrierType(effectiveType);
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        params.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int margin) {
        // Converts dp to pixels, rounded to the nearest: 3 at density 2.625 is 7.875, plus 0.5
        // gives 8.375, and the cast yields 8.
        int px = (int) ((float) margin * getResources().getDisplayMetrics().density + 0.5f);
        params.setMargin(px);
    }

    public void setMargin(int margin) {
        params.setMargin(margin);
    }

    /**
     * Only stores the type, and effectiveType is recomputed on the next call to resolveRtl.
     */
    public void setType(int type) {
        this.type = type;
    }

    public BarrierView(Context context) {
        super(context);
    }
}
