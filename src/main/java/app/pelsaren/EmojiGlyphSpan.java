/*
 * Replacement span that draws one emoji glyph from its own typeface in place of the covered text.
 * Measuring scales the glyph's stored size to the paint's line height and copies the paint's font
 * metrics so the line's height is unchanged. Drawing swaps in the glyph typeface, draws the
 * glyph's two chars and restores the paint's typeface. getSize delegates to measure, so the ratio
 * is refreshed on every layout pass.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public final class EmojiGlyphSpan extends ReplacementSpan {

    /**
     * Scratch metrics reused on every measure call instead of allocating a new object.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public float ratio = 1.0f;

    public final GlyphMetadata metadata;

    public EmojiGlyphSpan(GlyphMetadata glyphMetadata) {
        if (glyphMetadata == null) {
            throw new NullPointerException("metadata cannot be null");
        }
        this.metadata = glyphMetadata;
    }

    public final int measure(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        float abs = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        GlyphMetadata glyphMetadata = this.metadata;
        FlatBufferTable c = glyphMetadata.table();
        // An absent flatbuffer field reads as 0 here and in the read of slot 12 below.
        int a = c.fieldOffset(14);
        short s = 0;
        // Scale factor between the font's line height and the glyph's stored height.
        this.ratio = abs / (a != 0 ? c.buffer.getShort(a + c.position) : (short) 0);
        FlatBufferTable c2 = glyphMetadata.table();
        int a2 = c2.fieldOffset(14);
        if (a2 != 0) {
            c2.buffer.getShort(a2 + c2.position);
        }
        FlatBufferTable c3 = glyphMetadata.table();
        int a3 = c3.fieldOffset(12);
        // The returned width is the slot-12 value times ratio, truncated to short; e.g. line
        // height 40 and stored height 20 give ratio 2, and a slot-12 value of 25 then gives 50.
        short size = (short) (int) ((a3 != 0 ? c3.buffer.getShort(a3 + c3.position) : s) * this.ratio);
        // The caller's metrics are overwritten with the paint's own so the span neither grows nor
        // shrinks the line.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return size;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        TextFilters.get().getClass();
        GlyphMetadata glyphMetadata = this.metadata;
        OutfitRotation outfitRotation = glyphMetadata.repo;
        Typeface typeface = (Typeface) outfitRotation.typeface;
        Typeface typeface2 = paint.getTypeface();
        paint.setTypeface(typeface);
        // Each glyph takes two chars in the shared array, so glyph n starts at 2n. It is drawn at
        // x with i4 as the baseline.
        canvas.drawText((char[]) outfitRotation.chars, glyphMetadata.index * 2, 2, f, (float) i4, paint);
        // Restoring the typeface leaves the shared paint as it was for text drawn after the span.
        paint.setTypeface(typeface2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        return measure(paint, charSequence, i, i2, fontMetricsInt);
    }
}
