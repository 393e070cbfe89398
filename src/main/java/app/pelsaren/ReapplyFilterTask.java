/*
 * Task that reruns the shared text filters over a text view's whole content, but only while the
 * view still lists the given filter and is attached to a window. View and filter are held weakly,
 * so the task does not keep them reachable, and it does nothing if either is gone.
 */
package app.pelsaren;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ReapplyFilterTask extends AbstractTask {
   public final WeakReference filterRef;
   public final WeakReference viewRef;

   public ReapplyFilterTask(TextView textView, InputFilterHolder filterHolder) {
      this.viewRef = new WeakReference(textView);
      this.filterRef = new WeakReference(filterHolder);
   }

   @Override
   public final void execute() {
      TextView textView = (TextView)this.viewRef.get();
      InputFilter filter = (InputFilter)this.filterRef.get();
      if (filter != null && textView != null) {
         InputFilter[] filters = textView.getFilters();
         if (filters != null) {
            // The filter is matched by identity, and the loop stops at the first match whether or
            // not the view is attached.
            for(int i = 0; i < filters.length; ++i) {
               if (filters[i] == filter) {
                  if (textView.isAttachedToWindow()) {
                     CharSequence text = textView.getText();
                     CharSequence newText = TextFilters.getInstance().applyFilters(0, text == null ? 0 : text.length(), text);
                     // If the filters return the same object, nothing changed, so the text is left
                     // alone.
                     if (text != newText) {
                        // The selection is read from the filtered text before setText and restored
                        // afterwards. If only one end is set, the selection becomes a cursor at
                        // that end.
                        int selStart = Selection.getSelectionStart(newText);
                        int selEnd = Selection.getSelectionEnd(newText);
                        textView.setText(newText);
                        if (newText instanceof Spannable) {
                           Spannable spannable = (Spannable)newText;
                           if (selStart >= 0 && selEnd >= 0) {
                              Selection.setSelection(spannable, selStart, selEnd);
                           } else if (selStart >= 0) {
                              Selection.setSelection(spannable, selStart);
                           } else if (selEnd >= 0) {
                              Selection.setSelection(spannable, selEnd);
                           }
                        }
                     }
                  }
                  break;
               }
            }
         }

      }
   }
}
