/*
 * Handles kq2 spans in an Editable and tests whether a TextPaint can draw a range of text, caching
 * that answer in the rf0 metadata so the test runs once per metadata.
 */
package app.pelsaren;

import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.view.KeyEvent;

import androidx.emoji2.text.MetadataRepo;

public final class tf0 {
    public final oe0 a;
    public final cf0 c;
    public final MetadataRepo b;

    public tf0(MetadataRepo b, oe0 a, s80 c) {
        this.a = a;
        this.b = b;
        // b casts c back to s80, so it must stay an s80 even though the field type is cf0.
        this.c = c;
    }

    // Deletes a whole span when the collapsed cursor touches or sits inside it.
    public static boolean a(Editable editable, KeyEvent keyEvent, boolean forward) {
        kq2[] spans;
        // Any modifier, such as shift, leaves the key to default handling.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor qualifies; -1 from Selection means the text has no selection.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd && (spans = editable.getSpans(selectionStart, selectionEnd, kq2.class)) != null && spans.length > 0) {
            for (kq2 span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // forward needs the cursor at the span start, backward at its end, and a cursor
                // strictly inside matches either way: span 3..5 is deleted for forward at 3,
                // backward at 5, or either key at 4. Only the first matching span is removed.
                if ((forward && spanStart == selectionStart) || (!forward && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                    editable.delete(spanStart, spanEnd);
                    return true;
                }
            }
        }
        return false;
    }

    // Caches in the metadata whether the paint can draw the given range (2 = yes, 1 = no).
    public final boolean b(CharSequence text, int start, int end, rf0 metadata) {
        // 0 means not yet checked, so the paint test runs once per metadata.
        if (metadata.c == 0) {
            cf0 checker = this.c;
            vk2 item = metadata.c();
            int offset = item.a(8);
            if (offset != 0) {
                item.b.getShort(offset + item.a);
            }
            s80 glyphChecker = (s80) checker;
            glyphChecker.getClass();
            ThreadLocal builders = s80.b;
            // One builder per thread, cleared before use so no earlier text leaks in.
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);
            // Copies characters from start up to end, exclusive, advancing the start parameter
            // itself.
            for (; start < end; start++) {
                builder.append(text.charAt(start));
            }
            TextPaint paint = glyphChecker.a;
            String glyphs = builder.toString();
            int ignored = ir1.a;
            metadata.c = hr1.a(paint, glyphs) ? 2 : 1;
        }
        return metadata.c == 2;
    }
}
