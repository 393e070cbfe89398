/*
 * Holds headers as one flat String array that alternates name and value, so pair i sits at indexes
 * 2i and 2i+1 and every accessor works by index arithmetic on it. Lookups by name go through
 * yi2.J0. get scans from the end, while values scans from the start. Iteration turns each pair
 * into a jr1, and newBuilder copies the array into the values list of a Headers. Equality and
 * hashing follow the whole array, so the order of entries matters.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class Headers2 implements Iterable, KMappedMarker {
    /**
     * Laid out as name, value, name, value and so on; size() is length / 2, so for example six
     * entries give three pairs.
     */
    public final String[] namesAndValues;

    public Headers2(String[] strArr) {
        this.namesAndValues = strArr;
    }

    public final String get(String str) {
        d10.o(str, "name");
        String[] strArr = this.namesAndValues;
        // Walks the names from the last pair back to the first, so the last match wins.
        int h = strArr.length - 2;
        int last = s21.W(h, 0, -2);
        if (last <= h) {
            while (true) {
                if (yi2.J0(str, strArr[h])) {
                    return strArr[h + 1];
                }
                if (h == last) {
                    break;
                }
                h -= 2;
            }
        }
        return null;
    }

    public final String nameAt(int i) {
        // Example: i = 1 reads index 2, and valueAt(1) reads index 3.
        return this.namesAndValues[i * 2];
    }

    public final Headers newBuilder() {
        Headers builder = new Headers();
        ArrayList arrayList = builder.values;
        d10.o(arrayList, "<this>");
        String[] strArr = this.namesAndValues;
        d10.o(strArr, "elements");
        // Copies every name and value into the builder's list, so later edits to that list leave
        // this array unchanged.
        arrayList.addAll((Collection) kotlin.collections.ArraysKt.asList(strArr));
        return builder;
    }

    public final String valueAt(int i) {
        return this.namesAndValues[(i * 2) + 1];
    }

    public final List<String> values(String str) {
        d10.o(str, "name");
        int size = size();
        ArrayList arrayList = null;
        // Collects every matching value in order, whereas get returns only the last match.
        for (int i = 0; i < size; i++) {
            if (yi2.J0(str, nameAt(i))) {
                if (arrayList == null) {
                    // The list is created lazily with room for two, so when nothing matches no
                    // list is allocated and cg0.a is returned.
                    arrayList = new ArrayList(2);
                }
                arrayList.add(valueAt(i));
            }
        }
        if (arrayList == null) {
            return cg0.a;
        }
        // Callers get a read-only view, and add or remove on it throws
        // UnsupportedOperationException.
        List<String> unmodifiableList = Collections.unmodifiableList(arrayList);
        d10.n(unmodifiableList, "{\n      Collections.unmodifiableList(result)\n    }");
        return unmodifiableList;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Headers2) {
            // Compares the arrays element by element, so the same headers in a different order are
            // not equal.
            if (Arrays.equals(this.namesAndValues, ((Headers2) obj).namesAndValues)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    public final Iterator iterator() {
        int size = size();
        jr1[] pairArr = new jr1[size];
        for (int i = 0; i < size; i++) {
            // Each jr1 is built when iterator() is called, so the iterator walks that snapshot of
            // names and values.
            pairArr[i] = new jr1(nameAt(i), valueAt(i));
        }
        return new ArrayIterator(pairArr);
    }

    public final int size() {
        return this.namesAndValues.length / 2;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String nameAt = nameAt(i);
            String valueAt = valueAt(i);
            sb.append((CharSequence) nameAt);
            sb.append(": ");
            // When tr2.r returns true for a name, a block mask is printed in place of its value.
            if (tr2.r(nameAt)) {
                valueAt = "██";
            }
            sb.append((CharSequence) valueAt);
            sb.append("\n");
        }
        String sb2 = sb.toString();
        d10.n(sb2, "StringBuilder().apply(builderAction).toString()");
        return sb2;
    }
}
