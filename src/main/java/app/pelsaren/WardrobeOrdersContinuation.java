/*
 * Holds the suspended state of WardrobeOrdersActivity.purchaseProduct: its fields keep values
 * across suspension points. On resume, invokeSuspend stores the result, sets the sign bit of
 * labelState, and calls purchaseProduct again with this object, passing null for the other two
 * arguments.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

public final class WardrobeOrdersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final WardrobeOrdersActivity activity;
   public WardrobeOrdersActivity activityRef;
   public Object spilledValue;
   public WardrobeItem spilledItem;
   public Session spilledState;
   public Integer spilledNumber;
   public int labelState;
   public Object result;

   public WardrobeOrdersContinuation(WardrobeOrdersActivity activity, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelState |= Integer.MIN_VALUE;
      return WardrobeOrdersActivity.purchaseProduct(this.activity, null, null, this);
   }
}
