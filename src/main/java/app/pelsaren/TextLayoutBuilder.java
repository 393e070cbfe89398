/*
 * Collects StaticLayout settings with defaults, and build() turns them into a layout. Single-line
 * text is ellipsized to the width before layout. build also writes back into text, end and
 * alignment, so a second build starts from those changed values.
 */
package app.pelsaren;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

/** 文本布局构建器 */
public final class TextLayoutBuilder {
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    /**
     * Exclusive end of the laid-out text; starts at the full length and is clamped in build.
     */
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float lineSpacingAdd;
    public float lineSpacingMult;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;
    public boolean rtl;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // The constructor needs non-null text here, while build copes with the field being set to
        // null later.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMult = 1.0f;
        // 1 is Layout.HYPHENATION_FREQUENCY_NORMAL; it is applied only to multi-line layouts.
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is treated as 0.
        int contentWidth = Math.max(0, this.width);
        CharSequence charSequence = this.text;

        if (this.maxLines == 1) {
            // The text is shortened to fit contentWidth before layout, which can make it shorter
            // than end.
            charSequence = TextUtils.ellipsize(charSequence, this.paint, contentWidth, this.ellipsize);
        }

        // Clamped to the possibly shortened text and stored back: a 100-char text ellipsized to 20
        // chars with end 100 gives end 20.
        int actualEnd = this.end = Math.min(charSequence.length(), this.end);
        if (this.rtl && this.maxLines == 1) {
            // Stored in the field, so the opposite alignment stays for later builds.
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(charSequence, 0, actualEnd, this.paint, contentWidth);
        layoutBuilder.setAlignment(this.alignment);
        layoutBuilder.setIncludePad(this.includePad);
        layoutBuilder.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

        if (this.ellipsize != null) {
            layoutBuilder.setEllipsize(this.ellipsize);
        }

        layoutBuilder.setMaxLines(this.maxLines);
        // Spacing is set only when it differs from the defaults of 0 and 1.
        if (this.lineSpacingAdd != 0.0f || this.lineSpacingMult != 1.0f) {
            layoutBuilder.setLineSpacing(this.lineSpacingAdd, this.lineSpacingMult);
        }
        if (this.maxLines > 1) {
            layoutBuilder.setHyphenationFrequency(this.hyphenationFrequency);
        }

        return layoutBuilder.build();
    }
}
