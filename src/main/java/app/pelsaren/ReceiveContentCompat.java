package app.pelsaren;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
   public static String[] getReceiveContentMimeTypes(View view) {
      return view.getReceiveContentMimeTypes();
   }

   /**
    * Returns null when the view consumes everything, the same payload when nothing was consumed,
    * and otherwise a new wrapper around the remainder.
    */
   public static b40 performReceiveContent(View view, b40 payload) {
      ContentInfo platReceiveContentInfo = payload.a.q();
      Objects.requireNonNull(platReceiveContentInfo);
      ContentInfo result = view.performReceiveContent(platReceiveContentInfo);
      if (result == null) {
         return null;
      } else {
         return result == platReceiveContentInfo ? payload : new b40(new us1(result));
      }
   }

   public static void setOnReceiveContentListener(View view, String[] mimeTypes, bo1 listener) {
      // A null listener clears the receiver for these MIME types.
      if (listener == null) {
         view.setOnReceiveContentListener(mimeTypes, null);
      } else {
         view.setOnReceiveContentListener(mimeTypes, new ot2(listener));
      }
   }
}
