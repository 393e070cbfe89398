package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceOps {
    /**
     * Negative counts throw; a ChildSourceFactory applies the limit itself, any other source is
     * wrapped in a SequenceSlice (take mode 1).
     */
    public static ItemSource takeSequence(ItemSource iterableSource, int i) {
        if (i >= 0) {
            if (i == 0) {
                return EmptyIterable.EMPTY;
            }
            if ((Object) iterableSource instanceof ChildSourceFactory) {
                return ((ChildSourceFactory) (Object) iterableSource).getSource(i);
            }
            return new SequenceSlice(iterableSource, i, 1);
        } else {
            throw new IllegalArgumentException(HashUtils.concatWithNumber("Requested element count ", i, " is less than zero.").toString());
        }
    }

    /**
     * Negative counts throw; a ChildSourceFactory applies the skip itself, any other source is
     * wrapped in a SequenceSlice (drop mode 0).
     */
    public static ItemSource dropSequence(CompositeSequence compositeSequence, int i) {
        if (i < 0) {
            throw new IllegalArgumentException(HashUtils.concatWithNumber("Requested element count ", i, " is less than zero.").toString());
        } else if (i == 0) {
            return compositeSequence;
        } else {
            if ((Object) compositeSequence instanceof ChildSourceFactory) {
                return ((ChildSourceFactory) (Object) compositeSequence).getAltSource(i);
            }
            return new SequenceSlice(compositeSequence, i, 0);
        }
    }

    /**
     * Empty and one-element sources get cg0.a and s21.m0 results; only two or more elements
     * allocate an ArrayList.
     */
    public static List toList(ItemSource itemSource) {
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
