/*
 * Stores ok.b slots in one AtomicReferenceArray twice that long, with each slot's element and
 * state in neighbouring cells. State reads go through k, compare-and-set through j and element
 * writes through m. g moves one slot into a final state, either ok.j or ok.k. The index given to g
 * may point into either half of the range 0 to 2*ok.b-1. It then clears the slot's element, and
 * for the upper half it hands the element to the callback c of the mk in e through v92.h.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class zp extends y92 {
    public final mk e;
    /**
     * Even cells hold elements and odd cells hold states, so slot 3 uses cells 6 and 7.
     */
    public final AtomicReferenceArray f = new AtomicReferenceArray(ok.b * 2);

    @Override
    public final int f() {
        return ok.b;
    }

    @Override
    public final void g(int i, Operator context) {
        int slots = ok.b;
        boolean upperHalf = false;
        // An index at or above ok.b names the same slot in the upper half. For example, if ok.b
        // were 16, i = 19 means slot 3 with upperHalf set.
        if (i >= slots) {
            upperHalf = true;
        }
        if (upperHalf) {
            i -= slots;
        }
        // The element is read once before the loop, so the callback gets the value the slot held
        // when g began.
        Object element = this.f.get(i * 2);
        while (true) {
            Object state = k(i);
            mk channel;
            ir0 callback;
            sm0 exception;
            // Only py2 and qy2 states fall through to the compare-and-set below; each other state
            // is handled inside this block.
            if (!(state instanceof py2)) {
                if (!(state instanceof qy2)) {
                    // If the slot is already in a final state, only the element is cleared and the
                    // upper-half callback run; l is not called.
                    if (state == ok.j || state == ok.k) {
                        m(i, null);
                        if (upperHalf) {
                            channel = this.e;
                            d10.l(channel);
                            callback = channel.c;
                            if (callback != null) {
                                // An exception returned by v92.h is handed to
                                // handleCoroutineException with the given context rather than
                                // thrown.
                                exception = v92.h(callback, element, null);
                                if (exception != null) {
                                    CoroutineIntrinsics.handleCoroutineException(context, exception);
                                }
                            }
                        }
                        return;
                    } else if (state == ok.g || state == ok.f) {
                        continue;
                    } else if (state == ok.i || state == ok.d) {
                        return;
                    } else if (state == ok.l) {
                        return;
                    } else {
                        throw new IllegalStateException(("unexpected state: " + state).toString());
                    }
                }
            }
            // The upper half moves to ok.j and the lower half to ok.k; a failed compare-and-set
            // repeats the loop with a fresh state.
            if (j(state, i, upperHalf ? ok.j : ok.k)) {
                m(i, null);
                // l is asked to call A on e only for a lower-half slot.
                l(i, !upperHalf);
                if (upperHalf) {
                    channel = this.e;
                    d10.l(channel);
                    callback = channel.c;
                    if (callback != null) {
                        exception = v92.h(callback, element, null);
                        if (exception != null) {
                            CoroutineIntrinsics.handleCoroutineException(context, exception);
                        }
                    }
                }
                return;
            }
        }
    }

    public zp(long j, zp prev, mk channel, int i) {
        super(j, prev, i);
        this.e = channel;
    }

    public final Object k(int i) {
        return this.f.get((i * 2) + 1);
    }

    public final void n(int i, u30 state) {
        this.f.set((i * 2) + 1, state);
    }

    public final boolean j(Object expected, int i, Object update) {
        boolean compareAndSet;
        AtomicReferenceArray atomicReferenceArray = this.f;
        // The retry ends on success or once the cell no longer holds expected, so false means the
        // state had already changed.
        i = (i * 2) + 1;
        do {
            compareAndSet = atomicReferenceArray.compareAndSet(i, expected, update);
            if (compareAndSet) {
                break;
            }
        } while (atomicReferenceArray.get(i) == expected);
        return compareAndSet;
    }

    public final void m(int i, Object element) {
        // lazySet makes an ordered write without a full volatile fence.
        this.f.lazySet(i * 2, element);
    }

    public final void l(int i, boolean z) {
        if (z) {
            mk channel = this.e;
            d10.l(channel);
            // The index passed to A is ok.b * c + i. For example, if ok.b were 16 and c were 2,
            // slot 5 gives 37.
            channel.A((((long) ok.b) * this.c) + ((long) i));
        }
        // h runs in both cases, after any call to A.
        h();
    }
}
