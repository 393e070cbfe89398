/*
 * Immutable value record of an entry's title, action, time text and integer delta, with
 * field-by-field equality, a hash built from all four fields and a readable string form.
 */
package app.pelsaren;

public final class BeanEntry {
    public final String title;
    public final String action;
    public final String time;
    public final int delta;

    public BeanEntry(String str, String str2, String str3, int i) {
        this.title = str;
        this.action = str2;
        this.time = str3;
        this.delta = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeanEntry)) {
            return false;
        }
        BeanEntry beanEntry = (BeanEntry) obj;
        // Two entries are equal only when all four fields match; the strings compare through
        // Intrinsics.areEqual and delta by value.
        if (!Intrinsics.areEqual(this.title, beanEntry.title) || !Intrinsics.areEqual(this.action, beanEntry.action) || !Intrinsics.areEqual(this.time, beanEntry.time) || this.delta != beanEntry.delta) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds title, action and time into the hash with 31 passed at each step, then adds
        // delta's hash; title.hashCode() is called directly, so hashing needs a non-null title.
        return Integer.hashCode(this.delta) + HashUtils.mixString(this.time, HashUtils.mixString(this.action, this.title.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BeanEntry(title=");
        sb.append(this.title);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", delta=");
        return HashUtils.appendTail(sb, this.delta, ")");
    }
}
