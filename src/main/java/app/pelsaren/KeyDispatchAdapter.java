/*
 * Forwards key events to a Dialog2's superDispatchKeyEvent, exposing that dialog through the
 * KeyEventForwarder interface.
 */
package app.pelsaren;

import android.view.KeyEvent;

public final class KeyDispatchAdapter implements KeyEventForwarder {

   public final Dialog2 dispatcher;

   public KeyDispatchAdapter(Dialog2 dialog2) {
      this.dispatcher = dialog2;
   }

   @Override
   public final boolean superDispatchKeyEvent(KeyEvent event) {
      return this.dispatcher.superDispatchKeyEvent(event);
   }
}
