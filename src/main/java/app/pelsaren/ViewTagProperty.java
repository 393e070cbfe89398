/*
 * Serves two roles, chosen by constructor. Built with a tag id, a value class, an int passed to
 * notifyTagChanged and an SDK level, it reads and writes a typed view tag. From that level up it
 * uses readValue and writeValue, and below it uses raw view tags. Built over a BackingMap, it
 * walks the map's slots, skips negative keys and fails on outside changes.
 */
package app.pelsaren;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.util.ConcurrentModificationException;

public abstract class ViewTagProperty {
    public int expectedModCount;
    public int lastReturned;
    public int position;
    public final Serializable source;

    public ViewTagProperty(int i, Class cls, int i2, int i3) {
        this.position = i;
        this.source = cls;
        this.expectedModCount = i2;
        this.lastReturned = i3;
    }

    public final void checkForComodification() {
        // Any change to the map since construction or since the last remove() makes the modCount
        // snapshot stale and throws.
        if (((BackingMap) this.source).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public abstract Object readValue(View view);

    public abstract void writeValue(View view, Object obj);

    public final Object getTag(View view) {
        // Below that level the tag is returned only if it is an instance of the stored class, so a
        // tag of another type reads as null.
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            return readValue(view);
        }
        Object tag = view.getTag(this.position);
        if (((Class) this.source).isInstance(tag)) {
            return tag;
        }
        return null;
    }

    public final void moveToNextValid() {
        while (true) {
            int i = this.position;
            BackingMap backingMap = (BackingMap) this.source;
            // Skips slots with negative keys; e.g. keys [-1, -1, 7] from position 0 stop at 2. It
            // stops at size, where hasNext() reports false.
            if (i < backingMap.size && backingMap.keys[i] < 0) {
                this.position = i + 1;
            } else {
                return;
            }
        }
    }

    public final void setTag(View view, Object obj) {
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            writeValue(view, obj);
        } else if (valuesDiffer(getTag(view), obj)) {
            View.AccessibilityDelegate accessibilityDelegate = ViewCompatCache.getAccessibilityDelegate(view);
            // An existing compat delegate is reused when the view already has a platform delegate;
            // otherwise a new one is installed before the tag is stored.
            AccessibilityDelegateCompat accessibilityDelegateCompat = null;
            if (accessibilityDelegate != null) {
                accessibilityDelegateCompat = ViewCompat.getAccessibilityDelegate(view);
            }
            if (accessibilityDelegateCompat == null) {
                accessibilityDelegateCompat = new AccessibilityDelegateCompat();
            }
            ViewCompatCache.setAccessibilityDelegate(view, accessibilityDelegateCompat);
            view.setTag(this.position, obj);
            ViewCompatCache.notifyTagChanged(view, this.expectedModCount);
        }
    }

    public abstract boolean valuesDiffer(Object obj, Object obj2);

    public ViewTagProperty(BackingMap backingMap) {
        Intrinsics.checkNotNullParameter(backingMap, "map");
        this.source = backingMap;
        // lastReturned -1 means nothing may be removed yet, and the constructor also moves to the
        // first valid slot.
        this.lastReturned = -1;
        this.expectedModCount = backingMap.modCount;
        moveToNextValid();
    }

    public final boolean hasNext() {
        BackingMap backingMap = (BackingMap) this.source;
        if (this.position < backingMap.size) {
            return true;
        }
        return false;
    }

    public final void remove() {
        checkForComodification();
        if (this.lastReturned != -1) {
            Serializable serializable = this.source;
            ((BackingMap) serializable).checkMutable();
            ((BackingMap) serializable).removeAt(this.lastReturned);
            // BackingMap closes the gap, so the next element now sits at the removed slot.
            this.position = this.lastReturned;
            // Resetting lastReturned makes a second remove() without an advance throw, and
            // re-reading modCount keeps this iterator's own removal from failing the next check.
            this.lastReturned = -1;
            this.expectedModCount = ((BackingMap) serializable).modCount;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.".toString());
    }
}
