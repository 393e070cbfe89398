/*
 * Works out one dimension for a view that an image is loaded into, using the layout parameter, the
 * _require value and the padding. If none of these gives a positive size, and the view wraps its
 * content with no layout pending, it falls back to the larger side of the default display. That
 * display value is cached once for all instances.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ViewSizeResolver {
   public final View view;
   public final ArrayList pending = new ArrayList<>();
   public ViewTreeObserver.OnPreDrawListener sizeListener;
   public static Integer cachedScreenSize;

   public ViewSizeResolver(View view) {
      this.view = view;
   }

   public final int resolveSize(int _require, int paramSize, int paddingSize) {
      int size = paramSize - paddingSize;
      // Example: a layout size of 300 with 20 padding gives 280.
      if (size > 0) {
         return size;
      } else {
         int infinitive = _require - paddingSize;
         if (infinitive > 0) {
            return infinitive;
         } else if (!this.view.isLayoutRequested() && paramSize == -2) {
            Log.isLoggable("ViewTarget", 4);
            Context context = this.view.getContext();
            if (cachedScreenSize == null) {
               WindowManager windowManager = (WindowManager) context.getSystemService("window");
               l70.z(windowManager);
               Display display = windowManager.getDefaultDisplay();
               Point point = new Point();
               display.getSize(point);
               // Keeping the larger of width and height means the cached value does not depend on
               // screen orientation. It is read once and reused by every instance.
               cachedScreenSize = Math.max(point.x, point.y);
            }

            return cachedScreenSize;
         } else {
            // 0 means no usable size was found.
            return 0;
         }
      }
   }
}
