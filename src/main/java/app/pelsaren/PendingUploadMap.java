package app.pelsaren;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the typeface factories dq2 picks from. Fonts are copied to a temporary cache file and
 * loaded with Typeface.createFromFile; subclasses replace the paths their API level offers.
 */
public class PendingUploadMap {

    public PendingUploadMap() {
    }

    /** Subclasses built by dq2 pass a variant number that the base does not use. */
    public PendingUploadMap(int variant) {
    }

    /** The entry closest to the style (weight 700 for bold, italic flag) is loaded from resources. */
    public Typeface createFromResourceEntries(Context context, ItemArrayHolder itemArrayHolder, Resources resources, int style) {
        FontResourceEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        for (FontResourceEntry entry : itemArrayHolder.items) {
            int score = Math.abs(entry.weight - weight) * 2 + (entry.italic == italic ? 0 : 1);
            if (best == null || score < bestScore) {
                best = entry;
                bestScore = score;
            }
        }
        if (best == null) {
            return null;
        }
        return createFromResourceFile(context, resources, best.resourceId, best.fileName, style);
    }

    /** The best matching file is opened through the content resolver and loaded. */
    public Typeface createFromFontFiles(Context context, FontFileInfo[] fontFiles, int style) {
        if (fontFiles.length < 1) {
            return null;
        }
        FontFileInfo best = findBestFontFile(style, fontFiles);
        try (InputStream inputStream = context.getContentResolver().openInputStream(best.uri)) {
            return createFromInputStream(context, inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File file = newTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!copyToFile(file, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int resourceId, String path, int style) {
        try (InputStream inputStream = resources.openRawResource(resourceId)) {
            return createFromInputStream(context, inputStream);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Closest weight first (bold asks for 700), then a matching italic flag. */
    public FontFileInfo findBestFontFile(int style, FontFileInfo[] fontFiles) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFileInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileInfo fontFile : fontFiles) {
            int score = Math.abs(fontFile.weight - weight) * 2 + (fontFile.italic == italic ? 0 : 1);
            if (best == null || score < bestScore) {
                best = fontFile;
                bestScore = score;
            }
        }
        return best;
    }

    static File newTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // the next name is tried
            }
        }
        return null;
    }

    static boolean copyToFile(File file, InputStream inputStream) {
        try (OutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
