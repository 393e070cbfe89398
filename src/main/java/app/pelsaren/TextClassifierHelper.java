/*
 * Looks up the text classifier for a text view's context, and returns the platform no-op
 * classifier when the classification service is unavailable.
 */
package app.pelsaren;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifierHelper {
   public static TextClassifier getTextClassifier(TextView view) {
      TextClassificationManager manager = (TextClassificationManager)view.getContext().getSystemService(TextClassificationManager.class);
      if (manager != null) {
         return manager.getTextClassifier();
      }

      return TextClassifier.NO_OP;
   }
}
