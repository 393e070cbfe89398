package app.pelsaren;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class CollectionUtils2 extends CollectionBase {
    /** Removes every element the predicate accepts (CollectionsKt.removeAll). */
    public static boolean removeAll(List list, SingleArgCallback predicate) {
        return removeAllWhere(list, predicate);
    }

    /** One data-class hash step for a long: (result + hash(value)) * factor. */
    public static int l(long value, int result, int factor) {
        return (result + Long.hashCode(value)) * factor;
    }

    /**
     * Removes every element for which the predicate returns {@code true}.
     * Returns {@code true} if any element was removed.
     */
    public static boolean removeAllWhere(List list, SingleArgCallback predicate) {
        d10.o(list, "<this>");

        // Random-access lists are compacted in place in one pass instead of removing matches one
        // at a time.
        if (list instanceof RandomAccess) {
            int writeIndex = 0;
            // Move the kept elements to the front, then cut off the tail
            for (z11 it = new a21(0, s21.R(list), 1).iterator(); it.c;) {
                int readIndex = it.b();
                Object element = list.get(readIndex);
                if (!(boolean) predicate.invoke(element)) {
                    // While nothing has been dropped yet, read and write positions coincide and
                    // the write is skipped.
                    if (writeIndex != readIndex) {
                        list.set(writeIndex, element);
                    }
                    writeIndex++;
                }
            }

            // Example: size 5 with two matches leaves writeIndex 3; indexes 4, then 3, are removed
            // from the end so nothing shifts.
            if (writeIndex < list.size()) {
                for (int removeIndex = s21.R(list); removeIndex >= writeIndex; removeIndex--) {
                    list.remove(removeIndex);
                }

                return true;
            }
        } else {
            // An iterable that is not a MutableIterable is rejected
            if (list instanceof Marker8 && (!(list instanceof ManagedSessionScope))) {
                Closeables.checkMutable(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterable iterable;
            try {
                iterable = (Iterable) list;
            } catch (ClassCastException e) {
                d10.m0(Closeables.class.getName(), e);
                throw e;
            }
            // Other lists use the iterator's remove, dropping elements whose predicate result is
            // true.
            return removeMatching((Collection) iterable, predicate, true);
        }
        return false;
    }

    /**
     * Adds all elements of the given elements to the target collection.
     */
    public static void addAllTo(final Iterable src, final AbstractCollection target) {
        d10.o(target, "<this>");
        d10.o(src, "elements");
        // A Collection is added in one bulk call; other iterables element by element.
        if (src instanceof Collection) {
            target.addAll((Collection) src);
        } else {
            for (final Object object : src) {
                target.add(object);
            }
        }
    }

    /**
     * Removes elements whose predicate result equals predicateResultToRemove, so passing false
     * removes the non-matches. The iterator must support remove.
     */
    public static final boolean removeMatching(Collection collection, SingleArgCallback predicate, boolean predicateResultToRemove) {
        boolean result = false;
        for (final Iterator it = collection.iterator(); it.hasNext(); ) {
            final Object obj = it.next();
            if ((boolean) predicate.invoke(obj) == predicateResultToRemove) {
                it.remove();
                result = true;
            }
        }
        return result;
    }
}
