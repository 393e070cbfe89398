/*
 * Static set and iterable helpers: a set difference and a union that both keep insertion order in
 * a LinkedHashSet, list conversions that delegate to Kotlin's collection functions, and wrapping
 * of an iterator as a one-shot sequence.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import gm.ClientConfigurator;

public abstract class CollectionOps {

   /**
    * Returns the elements of set that are absent from other, in set's iteration order; for example
    * {a, b, c} minus {b} gives {a, c}. An empty other skips the scan and hands set to
    * CollectionUtils3.toSet.
    */
   public static Set minusSet(Set set, Set other) {
      Set result;
      if(other.isEmpty()) {
         result = CollectionUtils3.toSet(set);
      } else {
         result = new LinkedHashSet();
         Iterator iterator = set.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if(!other.contains(element)) {
               result.add(element);
            }
         }
      }

      return result;
   }

   /** toList */
   public static java.util.List toList(Iterable iterable) {
      return kotlin.collections.CollectionsKt.toList(iterable);
   }

   /** drop: all but the first n elements. */
   public static java.util.List drop(Iterable iterable, int n) {
      return kotlin.collections.CollectionsKt.drop(iterable, n);
   }

   public static ItemSource iteratorToSequence(Iterator it) {
      KotlinSupport.checkParam(it, "<this>");
      IterableSource seq = new IterableSource(4, it);
      ItemSource source = seq;
      return !(source instanceof OnceSequence) ? new OnceSequence(seq) : source;
   }

   public static LinkedHashSet plusElements(Set set, Iterable iterable) {
      KotlinSupport.checkParam(set, "<this>");
      KotlinSupport.checkParam(iterable, "elements");
      Integer elementCount;
      if(iterable instanceof Collection) {
         elementCount = Integer.valueOf(((Collection)iterable).size());
      } else {
         elementCount = null;
      }

      // Capacity is sized before copying. With a Collection the two sizes are added, so 3 + 5
      // gives 8; otherwise the set's size is doubled, so 3 gives 6. Either figure goes through
      // growCapacity. Set's elements come first, then new ones from iterable, and duplicates
      // appear once.
      int capacity = set.size();
      LinkedHashSet result;
      if(elementCount != null) {
         capacity = elementCount.intValue() + capacity;
      } else {
         capacity = set.size() * 2;
      }

      result = new LinkedHashSet(ClientConfigurator.growCapacity(capacity));
      result.addAll(set);
      CollectionUtils2.addAllTo(iterable, result);
      return result;
   }
}
