/*
 * Passes the text to EditorInfo as initial surrounding text starting at offset 0.
 */
package app.pelsaren;

import android.view.inputmethod.EditorInfo;

public abstract class InputConnectionUtils {
  public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence text) {
    editorInfo.setInitialSurroundingSubText(text, 0);
  }
}
