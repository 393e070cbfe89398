package app.pelsaren;

import java.util.NoSuchElementException;

/**
 * Iterator over the ints from first to last by step. c (also readable as hasNext) tells whether
 * another value remains; b returns it.
 */
public final class z11 extends IndexIterator {
    public final int step;
    public final int last;
    public boolean c;
    public int next;

    public z11(int first, int last, int step) {
        this.step = step;
        this.last = last;
        this.c = step > 0 ? first <= last : first >= last;
        this.hasNext = this.c;
        this.next = this.c ? first : last;
    }

    /** Returns the next int; the last value clears c. */
    public final int b() {
        int value = this.next;
        if (value == this.last) {
            if (!this.c) {
                throw new NoSuchElementException();
            }
            this.c = false;
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public final int nextInt() {
        return b();
    }
}
