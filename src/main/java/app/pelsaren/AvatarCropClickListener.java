/*
 * Handles taps on the avatar crop screen. Action codes 0 and 1 just close the activity. Any other
 * code crops the shown image to a square, scales it to 128 pixels and hands it back to the caller
 * as Base64 JPEG text through the activity result. The crop view supplies the bitmap, the
 * on-screen crop rectangle and the image matrix that placed the bitmap in the view; inverting that
 * matrix maps the rectangle back into bitmap pixels. If any of these is unusable, a toast is shown
 * and the screen stays open.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityAvatarCropBinding;
import com.lorlenix.pelsaren.ui.account.AvatarCropActivity;
import com.lorlenix.pelsaren.ui.account.SquareCropView;

import java.io.ByteArrayOutputStream;

public final class AvatarCropClickListener implements View.OnClickListener {
    public final int action;
    public final AvatarCropActivity activity;

    public AvatarCropClickListener(AvatarCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                {
                    ActivityAvatarCropBinding binding = this.activity.binding;
                    Bitmap cropped = null;
                    SquareCropView cropView = binding.cropView;
                    Bitmap source = cropView.bitmap;
                    // cropped stays null, so the toast path runs, when there is no bitmap, when
                    // the crop rectangle is empty, or when the image matrix cannot be inverted.
                    if (source != null) {
                        RectF cropRect = cropView.cropRect;
                        if (!cropRect.isEmpty()) {
                            Matrix inverse = new Matrix();
                            if (cropView.imageMatrix.invert(inverse)) {
                                // Map the crop rectangle's corners back into bitmap coordinates.
                                float[] corners = {
                                    cropRect.left, cropRect.top,
                                    cropRect.right, cropRect.top,
                                    cropRect.right, cropRect.bottom,
                                    cropRect.left, cropRect.bottom
                                };
                                inverse.mapPoints(corners);
                                // Taking the min and max over all four mapped corners gives the
                                // bounding box in bitmap space even if the matrix rotates or flips
                                // the image.
                                float minX = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
                                float maxX = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
                                float minY = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
                                float maxY = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
                                float left = LangUtils.clampFloat(minX, 0.0F, source.getWidth());
                                float right = LangUtils.clampFloat(maxX, 0.0F, source.getWidth());
                                float top = LangUtils.clampFloat(minY, 0.0F, source.getHeight());
                                float bottom = LangUtils.clampFloat(maxY, 0.0F, source.getHeight());
                                // The int cast truncates, so edges at 100.6 and 700.2 give a width
                                // of 599.
                                int width = (int) (right - left);
                                int height = (int) (bottom - top);
                                // Each side is raised to at least 1 and the smaller side is kept,
                                // so the crop is always a non-empty square; a 600x450 box gives a
                                // size of 450.
                                int size = Math.min(width < 1 ? 1 : width, height < 1 ? 1 : height);
                                // The origin is clamped between 0 and the dimension minus size, so
                                // the square region stays inside the source bitmap.
                                cropped = Bitmap.createBitmap(source,
                                        LangUtils.clampInt((int) left, 0, source.getWidth() - size),
                                        LangUtils.clampInt((int) top, 0, source.getHeight() - size),
                                        size, size);
                                // Avatars are stored as 128x128 images.
                                if (size != 128) {
                                    Bitmap scaled = Bitmap.createScaledBitmap(cropped, 128, 128, true);
                                    // createScaledBitmap may return its input unchanged, so the
                                    // original is recycled only when a new bitmap was made.
                                    if (scaled != cropped) {
                                        cropped.recycle();
                                    }
                                    cropped = scaled;
                                }
                            }
                        }
                    }
                    if (cropped == null) {
                        PelsaRenCore.showToast(this.activity, R.string.account_avatar_invalid, 0, 12);
                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The image is encoded as JPEG at quality 85, and the bitmap is recycled
                        // only after its bytes are in the stream.
                        cropped.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                        cropped.recycle();
                        // NO_WRAP keeps the Base64 text on one line, and the caller receives it
                        // under the avatar_base64 extra together with RESULT_OK.
                        String encoded = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("avatar_base64", encoded));
                        this.activity.finish();
                    }
                    return;
                }
        }
    }
}
