/*
 * Opens an avatar cropping screen for the image URI passed in the intent's data. It reads the
 * whole stream into memory, measures the image, and decodes a copy downsampled by powers of two so
 * that neither side exceeds 2048 px. The result goes into the crop view. A missing URI, a null
 * stream or any failure while reading or decoding shows a toast and closes the screen. The toolbar
 * and the two buttons share AvatarCropClickListener, told apart by indices 0 to 2.
 */
package com.lorlenix.pelsaren.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityAvatarCropBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.AppUtils;
import app.pelsaren.AvatarCropClickListener;
import app.pelsaren.Closeables;
import app.pelsaren.KotlinSupport;
import app.pelsaren.ResultFailure;
import app.pelsaren.ResultUtils;

import java.io.InputStream;

public final class AvatarCropActivity extends AppFontActivity {
    public static final int $stable = 0;
    public ActivityAvatarCropBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityAvatarCropBinding binding = ActivityAvatarCropBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        this.binding.cropToolbar.setNavigationOnClickListener(new AvatarCropClickListener(this, 0));
        View btnCropCancel = this.binding.btnCropCancel;
        // A sample size of 1 decodes at full size; the loop below only doubles it.
        int sampleSize = 1;
        btnCropCancel.setOnClickListener(new AvatarCropClickListener(this, 1));
        this.binding.btnCropConfirm.setOnClickListener(new AvatarCropClickListener(this, 2));
        Intent intent = getIntent();
        Uri data;
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        if (data == null) {
            AppUtils.showToast(this, R.string.account_avatar_invalid, 0, 12);
            finish();
            return;
        }
        Bitmap bitmap;
        Object result;
        // Any Throwable thrown here becomes a ResultFailure, which later counts as a missing
        // bitmap.
        try {
            InputStream stream = getContentResolver().openInputStream(data);
            if (stream == null) {
                result = null;
            } else {
                byte[] bytes;
                try {
                    bytes = KotlinSupport.readBytes(stream);
                } catch (Throwable e) {
                    // The stream is closed on both paths, and the error is rethrown to the outer
                    // catch.
                    Closeables.closeFinally(stream, e);
                    throw e;
                }
                Closeables.closeFinally(stream, null);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // Downsample until neither side exceeds 2048 px
                for (; options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 2048; sampleSize *= 2) {}
                int length = bytes.length;
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                result = BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions);
            }
        } catch (Throwable e) {
            result = ResultUtils.createFailure(e);
        }
        // A null decode result and a failure both end up as a null bitmap.
        bitmap = (Bitmap) (result instanceof ResultFailure ? null : result);
        if (bitmap == null) {
            AppUtils.showToast(this, R.string.account_avatar_invalid, 0, 12);
            finish();
            return;
        }
        this.binding.cropView.setImageBitmap(bitmap);
    }
}
