package app.pelsaren;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Keeps the loaded bitmap and hands itself to the handler as message 1.
 */
public final class HandlerImageTarget extends j60 {
   public final Handler handler;
   public final long timeMs;
   public final int index;
   public Bitmap bitmap;

   public HandlerImageTarget(Handler handler, int index, long timeMs) {
      super(Integer.MIN_VALUE, Integer.MIN_VALUE);
      this.handler = handler;
      this.index = index;
      this.timeMs = timeMs;
   }

   @Override
   public final void g(Drawable placeholder) {
      // Drops the bitmap reference, so the handler may later see null.
      this.bitmap = null;
   }

   @Override
   public final void h(Object resource, xo2 transition) {
      Bitmap _resource = (Bitmap)resource;
      this.bitmap = _resource;
      // timeMs is an absolute SystemClock.uptimeMillis time, not a delay.
      this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.timeMs);
   }
}
