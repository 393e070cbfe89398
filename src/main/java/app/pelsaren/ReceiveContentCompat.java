/*
 * Static bridges from ContentInfoCompat and OnReceiveContentListener to the View methods that take
 * the platform ContentInfo.
 */
package app.pelsaren;

import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.util.Objects;

public abstract class ReceiveContentCompat {
   public static String[] getReceiveContentMimeTypes(View view) {
      return view.getReceiveContentMimeTypes();
   }

   public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
      ContentInfo platReceiveContentInfo = payload.toContentInfo();
      // requireNonNull throws at once if the conversion gives null, before the view is called.
      Objects.requireNonNull(platReceiveContentInfo);
      ContentInfo result = view.performReceiveContent(platReceiveContentInfo);
      // A null result from the view means it consumed all of the content, so null is passed back.
      if (result == null) {
         return null;
      } else {
         // When the view returns the same platform object, the original compat payload is returned
         // rather than wrapped again.
         return result == platReceiveContentInfo ? payload : ContentInfoCompat.toContentInfoCompat(result);
      }
   }

   public static void setOnReceiveContentListener(View view, String[] mimeTypes, OnReceiveContentListener listener) {
      if (listener == null) {
         // A null listener removes any listener for these MIME types. A non-null one is wrapped in
         // ContentReceiverAdapter.
         view.setOnReceiveContentListener(mimeTypes, null);
      } else {
         view.setOnReceiveContentListener(mimeTypes, new ContentReceiverAdapter(listener));
      }
   }
}
