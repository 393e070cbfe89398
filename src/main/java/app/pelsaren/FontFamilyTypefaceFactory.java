/*
 * Builds Typefaces with the android.graphics.fonts API from three kinds of source: font resource
 * entries, content-provider font files, or a single font resource. The two multi-font paths add
 * each font that builds into one FontFamily and skip fonts that raise IOException. They return
 * null when no font loads or when any other exception escapes. The resulting typeface takes its
 * style from the family member that findBestFont rates closest to the requested style, and the
 * input-stream and font-file-picking entry points always throw.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontFamilyTypefaceFactory extends PendingUploadMap {
    public FontFamilyTypefaceFactory(int i) {
        super(i);
    }

    /**
     * Style bit 1 maps to weight 700 (otherwise 400), and bit 2 maps to italic slant. The linear
     * scan keeps the first font with the smallest distance, so ties go to the earlier font. For
     * example, with a request of 3 (700 italic), a 700 upright font scores 0+2=2 and a 400 italic
     * font scores 3+0=3, so the upright bold font wins.
     */
    public static Font findBestFont(FontFamily fontFamily, int style) {
        FontStyle fontStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        int size = fontFamily.getSize();
        for (int i2 = 1; i2 < size; i2++) {
            Font font2 = fontFamily.getFont(i2);
            int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            if (styleDistance2 < styleDistance) {
                font = font2;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }

    // Weight difference in steps of 100, plus 2 when the slant differs.
    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        int weight;
        int weight2;
        int slant;
        int slant2;
        weight = fontStyle.getWeight();
        weight2 = fontStyle2.getWeight();
        // Integer division truncates, so weights 650 and 700 give 50/100 = 0 and count as the same
        // weight.
        int abs = (Math.abs(weight - weight2) / 100) + 0;
        slant = fontStyle.getSlant();
        slant2 = fontStyle2.getSlant();
        return abs + (slant == slant2 ? 0 : 2);
    }

    @Override
    public final Typeface createFromResourceEntries(Context context, ItemArrayHolder itemArrayHolder, Resources resources, int style) {
        try {
            // The builder is created lazily because FontFamily.Builder needs an initial font, and
            // it stays null if every entry fails.
            FontFamily.Builder builder = null;
            for (FontResourceEntry entry : itemArrayHolder.items) {
                try {
                    // Only this resource path applies the entry's variation settings, and slant 1
                    // marks italic entries.
                    Font build = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight).setSlant(entry.italic ? 1 : 0).setTtcIndex(entry.ttcIndex).setFontVariationSettings(entry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            // The style is taken from the closest font in the family, so a bold request against a
            // family with only regular weights yields a regular style.
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontFiles(Context context, FontFileInfo[] fontFiles, int style) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontFileInfo fontFile : fontFiles) {
                try {
                    // Files are opened read-only, and a null descriptor simply skips that file.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontFile.uri, "r", null);
                    if (openFileDescriptor != null) {
                        try {
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontFile.weight).setSlant(fontFile.italic ? 1 : 0).setTtcIndex(fontFile.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable th) {
                            // If building the font throws, the descriptor is closed first and any
                            // close failure is attached as suppressed. The original error is then
                            // rethrown, and an IOException lands in the per-file catch.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                    } else {
                        continue;
                    }
                    // The descriptor is closed once the font has been added, so each file's
                    // descriptor is released before the next one opens.
                    openFileDescriptor.close();
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, style).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourceFile(Context context, Resources resources, int resourceId, String path, int style) {
        try {
            // The requested style is ignored on this path, and the typeface uses whatever style
            // the single font reports.
            Font build = new Font.Builder(resources, resourceId).build();
            FontFamily build2 = new FontFamily.Builder(build).build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final FontFileInfo findBestFontFile(int style, FontFileInfo[] fontFiles) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
