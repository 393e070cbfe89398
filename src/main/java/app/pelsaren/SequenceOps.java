package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceOps extends ma2 {
    /**
     * Negative counts throw; a de0 source applies the limit itself, any other source is wrapped in
     * ce0 mode 0.
     */
    public static ja2 takeSequence(xt2 iterableSource, int i) {
        if (i >= 0) {
            if (i == 0) {
                return iterableSource;
            }
            if ((Object) iterableSource instanceof de0) {
                return ((de0) (Object) iterableSource).b(i);
            }
            return new ce0(iterableSource, i, 0);
        } else {
            throw new IllegalArgumentException(ho1.k("Requested element count ", i, " is less than zero.").toString());
        }
    }

    /**
     * Negative counts throw; a de0 source applies the skip itself, any other source is wrapped in
     * ce0 mode 1.
     */
    public static ja2 dropSequence(CompositeSequence compositeSequence, int i) {
        if (i < 0) {
            throw new IllegalArgumentException(ho1.k("Requested element count ", i, " is less than zero.").toString());
        } else if (i == 0) {
            return eg0.a;
        } else {
            if ((Object) compositeSequence instanceof de0) {
                return ((de0) (Object) compositeSequence).a(i);
            }
            return new ce0(compositeSequence, i, 1);
        }
    }

    /**
     * Empty and one-element sources get cg0.a and s21.m0 results; only two or more elements
     * allocate an ArrayList.
     */
    public static List toList(ja2 itemSource) {
        Iterator it = itemSource.iterator();
        if (!it.hasNext()) {
            return cg0.a;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return s21.m0(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
