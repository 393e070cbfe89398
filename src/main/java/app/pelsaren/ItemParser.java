/*
 * Turns a 10-element long array into a Transition2, finding the template whose id equals the first
 * element. It returns null for a null array, a length other than 10, or an id matched by no
 * template.
 */
package app.pelsaren;

import java.util.Iterator;

public final class ItemParser {
   public static Transition2 parseEntry(long[] arr) {
      Transition2 data = null;
      if(arr != null && arr.length == 10) {
         Iterator iterator = ProfileTemplate.templates.iterator();

         Object candidate;
         while(true) {
            if(!iterator.hasNext()) {
               candidate = null;
               break;
            }

            candidate = iterator.next();
            // The first template with a matching id wins; the element is truncated to int before
            // the comparison.
            if(((ProfileTemplate)candidate).id == (int)arr[0]) {
               break;
            }
         }

         ProfileTemplate template = (ProfileTemplate)candidate;
         if(template == null) {
            return null;
         }

         int level = (int)arr[1];
         // Any nonzero value counts as true. For example, {7,3,1,0,...} gives template 7, level 3,
         // owned true, equipped false; elements 4 to 8 pass through unchanged and element 9
         // becomes a flag.
         boolean owned = arr[2] != 0L;
         boolean equipped = arr[3] != 0L;
         data = new Transition2(template, level, owned, equipped, arr[4], arr[5], arr[6], arr[7], arr[8], arr[9] != 0L);
         return data;
      }

      return data;
   }
}
