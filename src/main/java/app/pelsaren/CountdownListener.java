package app.pelsaren;

import app.pelsaren.ap2;
import app.pelsaren.fp2;
import app.pelsaren.yo2;

public final class CountdownListener extends ap2 {
    public fp2 host;

    @Override
    public final void a() {
        fp2 transitionSet = this.host;
        if (!transitionSet.A) {
            transitionSet.F();
            transitionSet.A = true;
        }
    }

    @Override
    public final void c(yo2 transition) {
        fp2 transitionSet = this.host;
        // Each c() counts z down by one. Only the call that reaches zero clears A and calls m(),
        // then every call detaches from its transition.
        int i = transitionSet.z - 1;
        transitionSet.z = i;
        if (i == 0) {
            transitionSet.A = false;
            transitionSet.m();
        }
        transition.v(this);
    }
}
