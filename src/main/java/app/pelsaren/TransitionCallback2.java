package app.pelsaren;

import android.view.View;

import java.util.ArrayList;

/**
 * Transition listener. Every branch of c ends with transition.v(this), whatever the kind.
 */
public final class TransitionCallback2 extends ap2 {
    public final int kind;
    public final Object source;
    public final Object target;

    public TransitionCallback2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    @Override
    public final void c(yo2 transition) {
        int id = this.kind;
        Object obj = this.target;
        switch (id) {
            case 0:
                View view = (View) obj;
                uv2 impl = sv2.a;
                impl.D(view, 1.0f);
                impl.getClass();
                transition.v(this);
                break;
            case 1:
                ((ArrayList) ((pd) obj).getOrDefault(((bp2) this.source).b, null)).remove(transition);
                transition.v(this);
                break;
            default:
                ((yo2) obj).y();
                transition.v(this);
                return;
        }
    }
}
