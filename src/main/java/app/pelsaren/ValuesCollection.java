/*
 * A live view of a BackingMap's values. Reads, removals and clearing all go straight to the map.
 * Adding is unsupported, because a value cannot be added without a key.
 */
package app.pelsaren;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection extends AbstractCollection<Object> implements ManagedSessionScope {
   public final BackingMap backing;

   public ValuesCollection(BackingMap backing) {
      Intrinsics.checkNotNullParameter(backing, "backing");
      this.backing = backing;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      this.backing.clear();
   }

   @Override
   public final boolean contains(Object element) {
      return this.backing.containsValue(element);
   }

   @Override
   public final boolean isEmpty() {
      return this.backing.isEmpty();
   }

   @Override
   public final Iterator<Object> iterator() {
      BackingMap backingMap = this.backing;
      backingMap.getClass();
      // Mode 2 makes this iterator walk the map's values. removeAll and retainAll in
      // AbstractCollection remove entries through it.
      return new OrderedSetIterator(backingMap, 2);
   }

   /**
    * checkIsMutable runs before the search. indexOfValue gives one matching entry, and only that
    * entry is removed, so with duplicate values a single call removes one mapping.
    */
   @Override
   public final boolean remove(Object element) {
      BackingMap map = this.backing;
      map.checkIsMutable();
      int index = map.indexOfValue(element);
      if (index < 0) {
         return false;
      } else {
         map.removeAt(index);
         return true;
      }
   }

   /**
    * The mutability check runs first, so a map that rejects changes fails even when nothing would
    * be removed.
    */
   @Override
   public final boolean removeAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      this.backing.checkIsMutable();
      return super.removeAll(elements);
   }

   @Override
   public final boolean retainAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      this.backing.checkIsMutable();
      return super.retainAll(elements);
   }

   /**
    * Reads the map's size field directly, so the count always matches the backing map.
    */
   @Override
   public final int size() {
      return this.backing.size;
   }
}
