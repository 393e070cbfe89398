/*
 * Holds header names and values in one flat list in the order name, value, name, value, and
 * produces a Headers2 from it. add validates before appending, addLine splits a raw line at a
 * colon, getValue looks up case-insensitively from the end, and removeAll drops every pair with a
 * name. collectAssignable and findAdapter read the same list as ClassPair and ClassBinding entries
 * under a lock on this object; the string methods take no lock.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;

public final class Headers {
    public final ArrayList values;

    public Headers(int i) {
        if (i == 1) {
            this.values = new ArrayList();
        } else if (i == 2) {
            this.values = new ArrayList();
        } else if (i == 3) {
            this.values = new ArrayList();
        } else if (i != 4) {
            this.values = new ArrayList();
        } else {
            this.values = new ArrayList();
        }
    }

    public Headers() {
        // Starts with room for 20 strings, which is 10 name/value pairs.
        this.values = new ArrayList(20);
    }

    public final Headers2 build() {
        // Copies the list into a String array in pair order; toArray throws ArrayStoreException if
        // any element is not a String.
        return new Headers2((String[]) this.values.toArray(new String[0]));
    }

    /**
     * Returns a list holding only target when cls is already assignable to it. Otherwise it
     * collects each pair's toClass where cls fits fromClass and toClass fits target, skipping
     * duplicates and keeping list order.
     */
    public final ArrayList collectAssignable(Class cls, Class target) {
        synchronized (this) {
            ArrayList arrayList = new ArrayList();
            if (target.isAssignableFrom(cls)) {
                arrayList.add(target);
                return arrayList;
            }
            Iterator it = this.values.iterator();
            while (it.hasNext()) {
                ClassPair classPair = (ClassPair) it.next();
                if (classPair.fromClass.isAssignableFrom(cls) && target.isAssignableFrom(classPair.toClass) && !arrayList.contains(classPair.toClass)) {
                    arrayList.add(classPair.toClass);
                }
            }
            return arrayList;
        }
    }

    /**
     * Returns the handler of the first binding, in list order, whose class is cls or a supertype
     * of it, or null if none matches, so earlier entries take priority.
     */
    public final Resolver findAdapter(Class cls) {
        synchronized (this) {
            int size = this.values.size();
            for (int i = 0; i < size; i++) {
                ClassBinding classBinding = (ClassBinding) this.values.get(i);
                if (classBinding.clazz.isAssignableFrom(cls)) {
                    return classBinding.handler;
                }
            }
            return null;
        }
    }

    public final String getValue(String name) {
        d10.o(name, "name");
        ArrayList arrayList = this.values;
        int last = s21.W(arrayList.size() - 2, 0, -2);
        if (last > arrayList.size() - 2) {
            return null;
        }
        // The scan starts at the last name, index size - 2, and steps back two at a time, so the
        // latest value wins among duplicates. For example, in [a, 1, b, 2, a, 3] a lookup of "A"
        // matches at index 4 and returns "3".
        int size = arrayList.size() - 2;
        while (!StringUtils.equalsIgnoreCase(name, (String) arrayList.get(size))) {
            if (size == last) {
                return null;
            }
            size += -2;
        }
        return (String) arrayList.get(size + 1);
    }

    public final void add(String name, String value) {
        d10.o(name, "name");
        d10.o(value, "value");
        // Name and value are checked by AnalyticsTracker here; append alone skips these checks.
        AnalyticsTracker.checkName(name);
        AnalyticsTracker.checkValue(value, name);
        append(name, value);
    }

    public final void addLine(String str) {
        // The search for ':' starts at index 1, so a leading colon is never taken as the
        // separator. For example, "Host: x" gives the name "Host" and the value "x" after
        // trimming.
        int colon = StringUtils.indexOfChar(str, ':', 1, false, 4);
        if (colon != -1) {
            String substring = str.substring(0, colon);
            d10.n(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            String substring2 = str.substring(colon + 1);
            d10.n(substring2, "this as java.lang.String).substring(startIndex)");
            append(substring, substring2);
        } else if (str.charAt(0) == ':') {
            String substring3 = str.substring(1);
            d10.n(substring3, "this as java.lang.String).substring(startIndex)");
            append("", substring3);
        } else {
            append("", str);
        }
    }

    public final void append(String name, String value) {
        d10.o(name, "name");
        d10.o(value, "value");
        ArrayList arrayList = this.values;
        arrayList.add(name);
        // Only the value is trimmed; the name is stored exactly as given.
        arrayList.add(StringUtils.trim(value).toString());
    }

    public final void removeAll(String name) {
        d10.o(name, "name");
        int i = 0;
        while (true) {
            ArrayList arrayList = this.values;
            if (i >= arrayList.size()) {
                return;
            }
            if (StringUtils.equalsIgnoreCase(name, (String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                // After a pair is removed, the index steps back two, so the increment below looks
                // at the same slot again, which now holds the next pair.
                i -= 2;
            }
            i += 2;
        }
    }
}
