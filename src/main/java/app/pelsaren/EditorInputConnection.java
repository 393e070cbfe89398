/*
 * Wraps an editor's input connection so that surrounding-text deletes go first through a
 * surrogate-aware helper and reach the wrapped connection only when the helper returns false. On
 * construction, if a text-filter instance exists and reports load state 1, its cached config
 * updates the EditorInfo.
 */
package app.pelsaren;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorInputConnection extends InputConnectionWrapper {
    public final PelsaRenCore inputHelper;
    public final TextView textView;

    public EditorInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        PelsaRenCore pelsaRenCore = new PelsaRenCore();
        this.textView = editText;
        this.inputHelper = pelsaRenCore;
        if (TextFilters.instance != null) {
            TextFilters textFilters = TextFilters.get();
            if (textFilters.getLoadState() == 1 && editorInfo != null) {
                // Guarantees extras is non-null before updateEditorInfo runs.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                textFilters.cachedConfig.updateEditorInfo(editorInfo);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        Editable editableText = this.textView.getEditableText();
        this.inputHelper.getClass();
        // Passes false here and true in the code-point variant; a true result short-circuits, so
        // the wrapped connection does not delete a second time.
        return PelsaRenCore.deleteSurrogateAwareRange(this, editableText, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        Editable editableText = this.textView.getEditableText();
        this.inputHelper.getClass();
        return PelsaRenCore.deleteSurrogateAwareRange(this, editableText, i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
