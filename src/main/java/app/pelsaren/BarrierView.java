package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

public final class BarrierView extends d30 {

    public BarrierLayoutParams params;
    public int type;

    public int effectiveType;

    @Override
    public final void g(AttributeSet attributeSet) {
        // Resets to type 0, gone widgets allowed, margin 0 and unresolved.
        params = new BarrierLayoutParams();
        BarrierLayoutParams params = this.params;
        params.barrierType = 0;
        params.allowsGoneWidget = true;
        params.margin = 0;
        params.resolved = false;
        this.d = params;
        i();
    }

    public boolean getAllowsGoneWidget() {
        return params.allowsGoneWidget;
    }

    public int getMargin() {
        return params.margin;
    }

    public int getType() {
        return type;
    }

    @Override
    public final void h(ConstraintHelperBase constraintWidget, boolean bl) {
        // Types 5 and 6 map to 0 or 1 depending on bl. With bl true, 5 becomes 1 and 6 becomes 0,
        // and without it the mapping is reversed. Other types pass through.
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
        if (constraintWidget instanceof BarrierLayoutParams) {
            ((BarrierLayoutParams) constraintWidget).barrierType = effectiveType;
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        params.allowsGoneWidget = allowsGoneWidget;
    }

    public void setDpMargin(int margin) {
        // Converts dp to px rounded to nearest, for example 3 at density 1.5 gives 4.5 + 0.5,
        // which is 5.
        int px = (int) ((float) margin * getResources().getDisplayMetrics().density + 0.5f);
        params.margin = px;
    }

    public void setMargin(int margin) {
        params.margin = margin;
    }

    /**
     * Only stores the type, and effectiveType is recomputed on the next call to h.
     */
    public void setType(int type) {
        this.type = type;
    }

    public BarrierView(Context context) {
        super(context);
    }
}
