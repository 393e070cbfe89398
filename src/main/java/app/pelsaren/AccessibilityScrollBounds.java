/*
 * Static pass-throughs that read and write an AccessibilityRecord's maximum horizontal and
 * vertical scroll offsets; each call forwards straight to the record's own getter or setter.
 */
package app.pelsaren;

import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityScrollBounds {
   public AccessibilityScrollBounds() {
   }

   public static int getMaxScrollX(AccessibilityRecord record) {
      return record.getMaxScrollX();
   }

   public static int getMaxScrollY(AccessibilityRecord record) {
      return record.getMaxScrollY();
   }

   public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
      record.setMaxScrollX(maxScrollX);
   }

   public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
      record.setMaxScrollY(maxScrollY);
   }
}
