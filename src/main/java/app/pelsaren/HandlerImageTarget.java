/*
 * Glide target that keeps the decoded Bitmap of one image and, once the image is ready, queues a
 * message on a Handler for a set time. The message has what 1 and this target as obj, so the
 * handler can read index, timeMs and bitmap from it.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class HandlerImageTarget extends CustomTarget {
   public final Handler handler;
   public final long timeMs;
   public final int index;
   public Bitmap bitmap;

   public HandlerImageTarget(Handler handler, int index, long timeMs) {
      // Integer.MIN_VALUE for both width and height is Glide's SIZE_ORIGINAL, so the image loads
      // at its own size.
      super(Integer.MIN_VALUE, Integer.MIN_VALUE);
      this.handler = handler;
      this.index = index;
      this.timeMs = timeMs;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      // Dropping the reference here means a handler reading this target afterwards sees null once
      // Glide has cleared the load.
      this.bitmap = null;
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      Bitmap _resource = (Bitmap)resource;
      this.bitmap = _resource;
      // sendMessageAtTime reads timeMs on the SystemClock.uptimeMillis time base. A time already
      // past makes the message due at once.
      this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.timeMs);
   }
}
