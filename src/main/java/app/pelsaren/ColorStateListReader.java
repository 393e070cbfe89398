package app.pelsaren;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * ColorStateListInflaterCompat under the name the complex-colour reader calls it by.
 */
public final class ColorStateListReader {
    private ColorStateListReader() {
    }

    /** Inflates the selector the parser is positioned on. */
    public static ColorStateList read(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateListInflaterCompat.createFromXmlInner(res, parser, attrs, theme);
    }
}
