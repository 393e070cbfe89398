/*
 * Mutable serializable box for one object; a null value prints as "null".
 */
package app.pelsaren;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
   public Object value;

   public final String toString() {
      return String.valueOf(this.value);
   }
}
