package app.pelsaren;

import java.util.Map;

/**
 * Entry of a LinkedMap, linked into the map's circular insertion-order list. The header node has
 * no key and links to itself when the map is empty.
 */
public final class LinkedNode implements Map.Entry {
    public final Object key;
    public Object value;
    public final boolean allowNullValue;
    public LinkedNode next;
    public LinkedNode prev;

    /** Creates a header node. */
    public LinkedNode(boolean allowNullValue) {
        this.key = null;
        this.allowNullValue = allowNullValue;
        this.next = this;
        this.prev = this;
    }

    /** Creates a node for key and links it in before next. */
    public LinkedNode(boolean allowNullValue, Object key, LinkedNode next) {
        this.key = key;
        this.allowNullValue = allowNullValue;
        this.next = next;
        this.prev = next.prev;
        this.prev.next = this;
        next.prev = this;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        if (value == null && !this.allowNullValue) {
            throw new NullPointerException("value == null");
        }
        Object old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return (this.key == null ? other.getKey() == null : this.key.equals(other.getKey()))
                && (this.value == null ? other.getValue() == null : this.value.equals(other.getValue()));
    }

    @Override
    public final int hashCode() {
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
