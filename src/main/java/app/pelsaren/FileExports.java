/*
 * Draws a fixed 720×960 white card on an ARGB_8888 bitmap, encodes it as JPEG at quality 90 into
 * share/recommend.jpg under the cache directory, and returns that file; each call overwrites the
 * previous image.
 */
package app.pelsaren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the "recommend to a friend" share image: the app's icon and name, and the invite code when
 * one is given, as a JPEG in the cache directory (shared through the app's FileProvider).
 */
public final class FileExports {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 960;

    private FileExports() {
    }

    public static File export(Context context, String inviteCode) throws IOException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Drawable icon = info.loadIcon(pm);
        int iconSize = 240;
        // Centers the 240px icon: (720 − 240) / 2 = 240, so it spans x 240–480 and y 200–440,
        // above the app name whose baseline is at y 540.
        int left = (WIDTH - iconSize) / 2;
        icon.setBounds(left, 200, left + iconSize, 200 + iconSize);
        icon.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(56f);
        canvas.drawText(String.valueOf(info.loadLabel(pm)), WIDTH / 2f, 540f, paint);
        // A null or empty code leaves the card with icon and name only; otherwise the code is
        // drawn larger and bold at baseline y 700.
        if (inviteCode != null && !inviteCode.isEmpty()) {
            paint.setTextSize(72f);
            paint.setFakeBoldText(true);
            canvas.drawText(inviteCode, WIDTH / 2f, 700f, paint);
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "recommend.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so that is turned
            // into an IOException here.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("jpeg encoding failed");
            }
        } finally {
            // The bitmap's pixels are released whether or not writing succeeded; only the file is
            // used after this.
            bitmap.recycle();
        }
        return file;
    }
}
