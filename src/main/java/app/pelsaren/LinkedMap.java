package app.pelsaren;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map that iterates in insertion order, used for JSON objects. Null keys are rejected; null values
 * only when allowNullValues is set. Nodes form a circular list through header.
 */
public final class LinkedMap extends AbstractMap {
    public final boolean allowNullValues;
    public final LinkedNode header;
    public final HashMap index = new HashMap();
    public int size;
    public int modCount;

    public LinkedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
        this.header = new LinkedNode(allowNullValues);
    }

    public LinkedMap() {
        this(true);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(Object key) {
        LinkedNode node = key == null ? null : (LinkedNode) this.index.get(key);
        return node != null ? node.value : null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return key != null && this.index.containsKey(key);
    }

    @Override
    public final Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (value == null && !this.allowNullValues) {
            throw new NullPointerException("value == null");
        }
        LinkedNode node = (LinkedNode) this.index.get(key);
        if (node != null) {
            Object old = node.value;
            node.value = value;
            return old;
        }
        node = new LinkedNode(this.allowNullValues, key, this.header);
        node.value = value;
        this.index.put(key, node);
        this.size++;
        this.modCount++;
        return null;
    }

    @Override
    public final Object remove(Object key) {
        LinkedNode node = key == null ? null : (LinkedNode) this.index.get(key);
        if (node == null) {
            return null;
        }
        unlink(node, true);
        return node.value;
    }

    /** Removes node from the lookup index and, when unlinkFromList, from the insertion order. */
    public final void unlink(LinkedNode node, boolean unlinkFromList) {
        if (unlinkFromList) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        this.index.remove(node.key);
        this.size--;
        this.modCount++;
    }

    @Override
    public final void clear() {
        this.index.clear();
        this.header.next = this.header;
        this.header.prev = this.header;
        this.size = 0;
        this.modCount++;
    }

    @Override
    public final Set entrySet() {
        return new AbstractSet() {
            @Override
            public int size() {
                return LinkedMap.this.size;
            }

            @Override
            public Iterator iterator() {
                return new LinkedHashIterator(LinkedMap.this) {
                    @Override
                    public Object next() {
                        return nextNode();
                    }
                };
            }

            @Override
            public boolean contains(Object obj) {
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                LinkedNode node = key == null ? null : (LinkedNode) LinkedMap.this.index.get(key);
                return node != null && node.equals(entry);
            }

            @Override
            public boolean remove(Object obj) {
                if (!contains(obj)) {
                    return false;
                }
                unlink((LinkedNode) LinkedMap.this.index.get(((Map.Entry) obj).getKey()), true);
                return true;
            }

            @Override
            public void clear() {
                LinkedMap.this.clear();
            }
        };
    }

    @Override
    public final Set keySet() {
        return new AbstractSet() {
            @Override
            public int size() {
                return LinkedMap.this.size;
            }

            @Override
            public Iterator iterator() {
                return new LinkedHashIterator(LinkedMap.this) {
                    @Override
                    public Object next() {
                        return nextNode().key;
                    }
                };
            }

            @Override
            public boolean contains(Object obj) {
                return containsKey(obj);
            }

            @Override
            public boolean remove(Object key) {
                LinkedNode node = key == null ? null : (LinkedNode) LinkedMap.this.index.get(key);
                if (node == null) {
                    return false;
                }
                unlink(node, true);
                return true;
            }

            @Override
            public void clear() {
                LinkedMap.this.clear();
            }
        };
    }
}
