/*
 * Forwards a drag from an action menu button into its popup. getPopup reaches the popup through
 * the view's callback and the presenter's helper. onForwardingStarted first invokes the item, then
 * reports success only if that invocation left a popup showing.
 */
package app.pelsaren;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
   public final ActionMenuItemView view;

   public ActionMenuItemForwardingListener(ActionMenuItemView view) {
      super(view);
      this.view = view;
   }

   @Override
   public final ShowableListMenu getPopup() {
      PopupCallback callback = this.view.mPopupCallback;
      MenuPopup popup = null;
      if (callback != null) {
         // The callback is cast to ActionMenuPopupCallback, so a callback of any other type throws
         // ClassCastException here; a null helper yields a null popup.
         MenuPopupHelper helper = ((ActionMenuPopupCallback)callback).presenter.actionButtonPopup;
         if (helper != null) {
            popup = helper.getPopup();
         }
      }

      return popup;
   }

   @Override
   public final boolean onForwardingStarted() {
      ActionMenuItemView view = this.view;
      ItemInvoker invoker = view.mItemInvoker;
      boolean started = false;
      if (invoker != null && invoker.invokeItem(view.mItemData)) {
         ShowableListMenu popup = this.getPopup();
         if (popup != null && popup.isShowing()) {
            started = true;
         }
      }

      return started;
   }
}
