/*
 * Adapter that gives the shared collection-view base one set of primitive operations over either a
 * PackedMap or a PackedSet, chosen by kind. Each method switches on kind and casts collection, so
 * a kind that does not match the stored object throws ClassCastException. Map-only operations
 * throw UnsupportedOperationException for sets.
 */
package app.pelsaren;

public final class MapCollectionWrapper extends MapCollectionsBase {
   // 0 wraps a PackedMap, any other value a PackedSet
   public final int kind;
   public final Object collection;

   public MapCollectionWrapper(int kind, Object collection) {
      this.kind = kind;
      this.collection = collection;
   }

   @Override
   public final void colClear() {
      switch(this.kind) {
         case 0:
            ((PackedMap)this.collection).clear();
            break;
         default:
            ((PackedSet)this.collection).clear();
      }

   }

   @Override
   public final Object colGetEntry(int index, int offset) {
      switch(this.kind) {
         case 0:
            // Map keys and values are interleaved in one array, so offset 0 reads the key and
            // offset 1 the value. For example, index 3 with offset 1 reads slot 7. Sets ignore
            // offset.
            return ((PackedMap)this.collection).array[(index << 1) + offset];
         default:
            return ((PackedSet)this.collection).array[index];
      }
   }

   @Override
   public final PackedMap colGetMap() {
      switch(this.kind) {
         case 0:
            return (PackedMap)this.collection;
         default:
            throw new UnsupportedOperationException("not a map");
      }
   }

   @Override
   public final int colGetSize() {
      switch(this.kind) {
         case 0:
            return ((PackedMap)this.collection).size;
         default:
            return ((PackedSet)this.collection).size;
      }
   }

   @Override
   public final int colIndexOfKey(Object key) {
      switch(this.kind) {
         case 0:
            return ((PackedMap)this.collection).indexOfKey(key);
         default:
            return ((PackedSet)this.collection).indexOf(key);
      }
   }

   /**
    * A set has no separate values, so a value lookup is a plain membership search.
    */
   @Override
   public final int colIndexOfValue(Object value) {
      switch(this.kind) {
         case 0:
            return ((PackedMap)this.collection).indexOfValue(value);
         default:
            return ((PackedSet)this.collection).indexOf(value);
      }
   }

   /**
    * For a set, only the key is added and value is dropped.
    */
   @Override
   public final void colPut(Object key, Object value) {
      switch(this.kind) {
         case 0:
            ((PackedMap)this.collection).put(key, value);
            break;
         default:
            ((PackedSet)this.collection).add(key);
      }

   }

   @Override
   public final void colRemoveAt(int index) {
      switch(this.kind) {
         case 0:
            ((PackedMap)this.collection).removeAt(index);
            break;
         default:
            ((PackedSet)this.collection).removeAt(index);
      }

   }

   /**
    * Returns whatever setValueAt returns for that slot. Sets have no value slots to replace.
    */
   @Override
   public final Object colSetValue(int index, Object value) {
      switch(this.kind) {
         case 0:
            return ((PackedMap)this.collection).setValueAt(index, value);
         default:
            throw new UnsupportedOperationException("not a map");
      }
   }
}
