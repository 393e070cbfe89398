/*
 * Watches an EditText and feeds newly typed text through the shared TextFilters instance. In state
 * 1, onTextChanged processes only the inserted range. In states 0 or 3 it instead registers a
 * lazily created EditTextHighlighter with the filters. reapplySpans reprocesses the whole text and
 * then puts the selection back.
 */
package app.pelsaren;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SpanTextWatcher implements TextWatcher {
    public EditTextHighlighter highlighter;
    public final EditText editText;

    /**
     * Always false, since the constructor sets it, so onTextChanged needs TextFilters.instance to
     * exist.
     */
    public final boolean forceEnabled;

    /**
     * While false, onTextChanged does nothing.
     */
    public boolean watching;

    public SpanTextWatcher(EditText editText) {
        this.editText = editText;
        this.forceEnabled = false;
        this.watching = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public static void reapplySpans(EditText editText, int state) {
        if (state != 1 || editText == null || !editText.isAttachedToWindow()) return;
        Editable editable = editText.getEditableText();
        // The selection is read before process runs and written back after it, so the cursor and
        // selected range survive reprocessing.
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        TextFilters filter = TextFilters.getInstance();
        filter.process(0, editable == null ? 0 : editable.length(), editable);
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(editable, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(editable, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(editable, selEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (editText.isInEditMode()) return;
        if (!watching) return;
        if (!forceEnabled && TextFilters.instance == null) return;
        // Skips edits that remove more than they add: replacing "ab" with "x" has before 2 and
        // count 1.
        if (before > count) return;
        if (!(text instanceof Spannable)) return;
        switch (TextFilters.getInstance().getState()) {
            case 1:
                Spannable spannable = (Spannable) text;
                TextFilters filter = TextFilters.getInstance();
                // Example: typing one character at index 4 gives start 4 and count 1, so the range
                // processed is 4 to 5.
                filter.process(start, count + start, spannable);
                break;
            case 0:
            case 3:
                TextFilters filter2 = TextFilters.getInstance();
                // There is one highlighter per watcher; it is created on first need and registered
                // again on each matching change.
                if (highlighter == null) {
                    highlighter = new EditTextHighlighter(editText);
                }
                filter2.register(highlighter);
                break;
            default: {
            }
        }
    }
}
