/*
 * JSON array element that must hold exactly one item to be read as a scalar: getFlag, getCount,
 * getTimestamp and getText all delegate to that single item. Equality and hash depend only on the
 * item list, and iteration walks that list directly.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Iterator;

public final class SingletonArrayValue extends JsonTreeElement implements Iterable {

    public final ArrayList items = new ArrayList();

    @Override
    public final boolean getFlag() {
        return this.getSingle().getFlag();
    }

    public final JsonTreeElement getSingle() {
        int singleSize = this.items.size();
        // Zero items or several items both throw; the message carries the actual size, for example
        // 2 or 0.
        if (singleSize != 1) {
            throw new IllegalStateException(HashUtils.concatInt("Array must have size 1, but has size ", singleSize));
        }
        return (JsonTreeElement)this.items.get(0);
    }

    @Override
    public final boolean equals(Object object) {
        boolean flag = true;
        if (object == this || (object instanceof SingletonArrayValue && ((SingletonArrayValue)object).items.equals(this.items))) {
            return flag;
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.getSingle().getCount();
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    @Override
    public final long getTimestamp() {
        return this.getSingle().getTimestamp();
    }

    @Override
    public final String getText() {
        return this.getSingle().getText();
    }

}
