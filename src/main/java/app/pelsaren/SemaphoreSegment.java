/*
 * Segment of y92 with an atomic slot array sized fa2.f, the same count that f() reports; g stores
 * fa2.e in one slot and then calls the inherited h().
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends y92 {
	public final AtomicReferenceArray slots;
	{slots = new AtomicReferenceArray(fa2.f);}

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int f() {
        return fa2.f;
    }

    @Override
    public final void g(int index, Operator context) {
        slots.set(index, fa2.e);
        h();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + c + ", hashCode=" + hashCode() + ']';
    }
}
