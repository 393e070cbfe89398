/*
 * Checks two app paths under Robolectric with native graphics: a feed image loaded from the test
 * backend into a rounded image view, and a QR code decoded from a synthetic grayscale camera
 * frame. The image test pumps the main looper until the view's drawable resolves to a bitmap. It
 * then checks the bitmap's size, the on-disk HTTP cache and the fallback drawn for a missing local
 * file. The barcode test wires a decode worker to a frame decoder, the nested QR reader, a result
 * handler and a fake camera, all on the main looper. It sends one frame with a code and one blank
 * frame, then checks result delivery and preview re-requests.
 */
package app.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.Detector;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesBarcodeTest {
    // the QR reader the scan decoder holds: zxing detector and decoder over the app binarized frame
    static final class QrReader implements RequestLoader {
        /**
         * Copies the app's binarized matrix into a zxing BitMatrix bit by bit, then runs zxing's
         * QR detector and decoder on it. Any exception from either step becomes the single shared
         * SearchFailedException instance, so a frame without a readable code surfaces as that one
         * failure.
         */
        @Override
        public ResourceEntry load(BinaryImage image) throws SearchFailedException {
            BitMatrix black = image.binarizer.getBlackMatrix();
            com.google.zxing.common.BitMatrix bits = new com.google.zxing.common.BitMatrix(black.width, black.height);
            // A new zxing BitMatrix starts all clear, so only the dark pixels need setting.
            for (int y = 0; y < black.height; y++) for (int x = 0; x < black.width; x++) if (black.get(x, y)) bits.set(x, y);
            try {
                DetectorResult detected = new Detector(bits).detect();
                DecoderResult decoded = new Decoder().decode(detected.getBits());
                // No result points are passed (empty Observer array), and the format is always
                // QR_CODE because only the QR decoder ran.
                return new ResourceEntry(decoded.getText(), decoded.getRawBytes(), new Observer[0], BarcodeFormat.QR_CODE);
            } catch (Exception e) {
                throw SearchFailedException.INSTANCE;
            }
        }

        /**
         * The hint map is ignored, so both entry points decode the same way.
         */
        @Override
        public ResourceEntry loadWithHeaders(BinaryImage image, Map map) throws SearchFailedException {
            return load(image);
        }

        @Override
        public void reset() {
        }
    }

    /**
     * For a TransitionDrawable (a crossfade) it takes the last layer, the one faded in. Anything
     * that is not a BitmapDrawable gives null, which the polling loop reads as "not loaded yet".
     */
    public static Bitmap bitmapOf(Drawable drawable) {
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    // images: a URL loaded into an ImageView as the life feed does (Glide with the app's module and http client)
    @Test
    public void loadsUrlIntoImageView() throws Exception {
        TestBackend.start();
        // Dropping the Glide singleton makes this test build Glide afresh, with the app's module
        // and the backend just started.
        com.bumptech.glide.Glide.tearDown();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundedImageView photo = new RoundedImageView(activity);
        RoundedImageView local = new RoundedImageView(activity);
        activity.setContentView(photo);
        activity.addContentView(local, new android.view.ViewGroup.LayoutParams(10, 10));
        // The URL is padded with spaces on both sides, and the bitmap check below shows it still
        // loads. 120 by 90 is the target size the bitmap is checked against.
        ImageLoader.loadFeedMedia(photo, " https://api.service.example/api/standin/media/1.png ", 120, 90);
        // This file does not exist in the cache dir; its view's drawable is drawn and checked at
        // the end.
        ImageLoader.loadFeedMedia(local, activity.getCacheDir() + "/missing.png", 120, 90);
        // Polls up to 100 times. Each round advances the looper clock 100 ms and sleeps 50 ms of
        // real time so loader threads can finish: at most about 5 s of wall time and 10 s of
        // looper time.
        for (int i = 0; i < 100 && bitmapOf(photo.getDrawable()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Bitmap bitmap = bitmapOf(photo.getDrawable());
        assertEquals(120, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
        assertTrue(new File(activity.getCacheDir(), "life_feed_http").isDirectory());
        // the HTTP cache keeps the image with the 30-day header
        File[] entries = new File(activity.getCacheDir(), "life_feed_http").listFiles((dir, name) -> name.endsWith(".0"));
        // 2592000 seconds is 30 × 86400, i.e. thirty days.
        assertTrue(new String(java.nio.file.Files.readAllBytes(entries[0].toPath())).contains("max-age=2592000"));
        // The fallback drawable is drawn onto a 120x90 canvas so its center pixel (60, 45) can be
        // read.
        Bitmap drawn = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        local.getDrawable().setBounds(0, 0, 120, 90);
        local.getDrawable().draw(new android.graphics.Canvas(drawn));
        assertEquals(0xFFEDE7E9, drawn.getPixel(60, 45));
    }

    // barcode: a QR code in a camera frame decoded as the PC pairing scan does (decode thread -> scanner view)
    @Test
    public void decodesQrFromCameraFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // zxing builds a 200x200 matrix for the payload.
        com.google.zxing.common.BitMatrix qr = new QRCodeWriter().encode("pelsaren-pc-pair:4711", BarcodeFormat.QR_CODE, 200, 200);
        int width = 320, height = 240;
        byte[] frame = new byte[width * height];
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            // The code is placed at x 60–259 and y 20–219: (320−200)/2 = 60 and (240−200)/2 = 20.
            // Dark 20 against light 235 gives the threshold binarizer a wide margin.
            boolean dark = x >= 60 && x < 260 && y >= 20 && y < 220 && qr.get(x - 60, y - 20);
            frame[y * width + x] = (byte) (dark ? 20 : 235);
        }
        DecodingBarcodeView view = new DecodingBarcodeView(activity);
        List<ItemData> results = new ArrayList<>();
        view.A = 2;
        view.B = new DataCallback() {
            @Override
            public void onItemReceived(ItemData item) {
                results.add(item);
            }

            @Override
            public void onListReceived(List items) {
            }
        };
        // Each time the worker asks the camera for another preview frame, the callback is recorded
        // here, so the list size counts the requests.
        List<PreviewCallback> previews = new ArrayList<>();
        DecodeWorker worker = new DecodeWorker();
        // The crop rect is 240 wide by 320 high, the frame's 320x240 with sides swapped to match
        // the 90° rotation set on the request.
        worker.cropRect = new Rect(0, 0, height, width);
        worker.decoder = new FrameDecoder() {
            @Override
            public BinaryImage toBitmap(LuminanceSource source) {
                return new BinaryImage(new ThresholdBinarizer(source));
            }
        };
        worker.decoder.reader = new QrReader();
        // Results go to the view through a handler on the main looper, so one idle() runs the
        // decode and its delivery together.
        worker.resultHandler = new Handler(Looper.getMainLooper(), new MessageDispatcher(2, view));
        worker.camera = new CameraSession() {
            @Override
            public void requestPreview(PreviewCallback callback) {
                previews.add(callback);
            }
        };
        worker.camera.handler = new Handler(Looper.getMainLooper());
        worker.previewCallback = new PreviewCallback() {
        };
        // The decode, result and camera handlers all share the main looper, so idle() runs decode,
        // result delivery and the next preview request in posting order.
        Handler decodeHandler = new Handler(Looper.getMainLooper(), new MessageDispatcher(4, worker));
        DecodeRequest request = new DecodeRequest();
        request.frame = new FrameBuffer(frame, width, height);
        request.rotation = 90;
        Message.obtain(decodeHandler, R.id.zxing_decode, request).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one item arrives; its result carries the payload text in name and the format in
        // options.
        assertEquals(1, results.size());
        assertEquals("pelsaren-pc-pair:4711", results.get(0).result.name);
        assertEquals(BarcodeFormat.QR_CODE, results.get(0).result.options);
        assertEquals(1, view.A);
        assertNull(view.B);
        // A successful decode still asks for one new preview frame.
        assertEquals(1, previews.size());

        // An all-light frame holds no code: the result count stays at 1, but the worker still
        // requests a further preview, bringing the count to 2.
        DecodeRequest blank = new DecodeRequest();
        byte[] white = new byte[width * height];
        java.util.Arrays.fill(white, (byte) 235);
        blank.frame = new FrameBuffer(white, width, height);
        blank.rotation = 90;
        view.A = 3;
        Message.obtain(decodeHandler, R.id.zxing_decode, blank).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(2, previews.size());
    }
}
