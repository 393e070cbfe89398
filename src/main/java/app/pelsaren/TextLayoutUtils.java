/*
 * Builds a StaticLayout that wraps text with a TextView's own line-spacing multiplier, extra
 * spacing and font-padding setting, while the caller supplies the text, paint, width and
 * alignment. getMaxLines returns the view's line limit.
 */
package app.pelsaren;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayoutUtils {
   public static StaticLayout createStaticLayout(CharSequence source, Layout.Alignment alignment, int width, TextView textView, TextPaint paint) {
      float lineSpacingMultiplier = textView.getLineSpacingMultiplier();
      float lineSpacingExtra = textView.getLineSpacingExtra();
      boolean includeFontPadding = textView.getIncludeFontPadding();
      return new StaticLayout(source, paint, width, alignment, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding);
   }

   public static int getMaxLines(TextView textView) {
      return textView.getMaxLines();
   }
}
