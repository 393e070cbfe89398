/*
 * Routes Handler messages to one of several targets chosen by kind, so one Handler.Callback class
 * serves frame handling, result tracking, a barcode view, camera preview, decoding and autofocus.
 * Each case casts target and message.obj to the types it expects, so a dispatcher built with a
 * mismatched kind and target throws ClassCastException on its first matching message. Case 4 runs
 * a decode and reports the outcome with decode-succeeded, decode-failed and possible-result-points
 * ids, the ids case 2 handles. Returning true keeps the Handler from passing the message to its
 * own handleMessage.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.List;

public final class MessageDispatcher implements Handler.Callback
{
    /**
     * Selects the case in handleMessage and fixes how target is cast, so kind and target must be
     * set as a matching pair.
     */
    public final int kind;

    public final Object target;

    public MessageDispatcher( int kind, Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage( Message message )
    {
        ResourceEntry result = null;
        switch ( kind )
        {
            case 0:
            {
                boolean handled = false;
                // A what of 1 hands the frame to onFrame and reports it handled. A what of 2
                // removes the frame from the pipeline but still returns false, so the Handler's
                // own handleMessage sees it as well.
                int what = message.what;
                if ( what == 1 )
                {
                    HandlerImageTarget frame = (HandlerImageTarget) message.obj;
                    ( (FrameHandler) target ).onFrame( frame );
                    handled = true;
                }
                else if ( what == 2 )
                {
                    HandlerImageTarget frame = (HandlerImageTarget) message.obj;
                    ( (FrameHandler) target ).pipeline.clear( frame );
                }
                return handled;
            }

            case 1:
            {
                boolean handled = false;
                if ( message.what == 0 )
                {
                    ResultTracker tracker = (ResultTracker) target;
                    TrackedEntry entry = (TrackedEntry) message.obj;
                    Object lock = tracker.lock;
                    // Holding tracker.lock makes the identity check and finish one step, so
                    // current and pending cannot change between them.
                    synchronized ( lock )
                    {
                        // Only an entry that is still current or pending is finished with code 2.
                        // A message for any other entry is ignored but still counts as handled.
                        if ( tracker.current == entry || tracker.pending == entry )
                        {
                            tracker.finish( entry, 2 );
                        }
                        handled = true;
                    }
                }
                return handled;
            }

            case 2:
            {
                int what = message.what;
                if ( what == R.id.zxing_decode_succeeded )
                {
                    ItemData item = (ItemData) message.obj;
                    if ( item != null )
                    {
                        DecodingBarcodeView view = (DecodingBarcodeView) target;
                        DataCallback callback = view.B;
                        // No callback is made while A equals 1, so decoded items arriving after
                        // that point are dropped.
                        if ( callback != null && view.A != 1 )
                        {
                            callback.onItemReceived( item );
                            // When A equals 2, the first delivered item sets A to 1, clears B and
                            // calls j(), so no later item reaches the callback.
                            if ( view.A == 2 )
                            {
                                view.A = 1;
                                view.B = null;
                                view.j();
                            }
                        }
                    }
                }
                else if ( what != R.id.zxing_decode_failed )
                {
                    if ( what != R.id.zxing_possible_result_points )
                    {
                        return false;
                    }
                    List points = (List) message.obj;
                    DecodingBarcodeView view = (DecodingBarcodeView) target;
                    DataCallback callback = view.B;
                    // Result points follow the same gate as decoded items: they are delivered only
                    // while B is set and A is not 1.
                    if ( callback != null && view.A != 1 )
                    {
                        callback.onListReceived( points );
                    }
                }
                return true;
            }

            case 3:
            {
                int what = message.what;
                boolean handled;
                if ( what == R.id.zxing_prewiew_size_ready )
                {
                    ShimmerHelper preview = (ShimmerHelper) target;
                    Size previewSize = (Size) message.obj;
                    // The preview size is stored even when containerSize is still null. In that
                    // case nothing else is computed and the message still counts as handled.
                    preview.previewSize = previewSize;
                    Size containerSize = preview.containerSize;
                    if ( containerSize != null )
                    {
                        FramingConfig framing;
                        // Reaching this point with a container but no preview size or framing
                        // config clears all three rectangles before throwing.
                        if ( previewSize == null || ( framing = preview.framing ) == null )
                        {
                            preview.framingRect = null;
                            preview.previewRect = null;
                            preview.containerRect = null;
                            throw new IllegalStateException( "containerSize or previewSize is not set yet" );
                        }
                        // surfaceRect is the preview scaled into the container by the framing
                        // strategy. An empty result leaves the rectangles as they were and goes
                        // straight to the layout calls.
                        Rect surfaceRect = framing.strategy.scalePreview( previewSize, framing.size );
                        if ( surfaceRect.width() > 0 && surfaceRect.height() > 0 )
                        {
                            preview.containerRect = surfaceRect;
                            int containerWidth = containerSize.width;
                            int containerHeight = containerSize.height;
                            // previewRect is the framing area in container coordinates, computed
                            // from the full container bounds and the scaled preview.
                            preview.previewRect = preview.computeFramingRect( new Rect( 0, 0, containerWidth, containerHeight ), preview.containerRect );
                            Rect frameRect = new Rect( preview.previewRect );
                            Rect container = preview.containerRect;
                            // Shifting by the scaled preview's top-left corner makes the frame
                            // relative to that preview, ready to be scaled to camera pixels.
                            frameRect.offset( -container.left, -container.top );
                            int previewWidth = previewSize.width;
                            // Each edge is scaled by camera size over scaled preview size with
                            // integer division. For example, a left edge of 200 in a 1000-wide
                            // scaled preview of a 500-wide camera frame gives 200 * 500 / 1000 =
                            // 100.
                            int left = frameRect.left * previewWidth / preview.containerRect.width();
                            int previewHeight = previewSize.height;
                            int top = frameRect.top * previewHeight / preview.containerRect.height();
                            int right = frameRect.right * previewWidth / preview.containerRect.width();
                            int bottom = frameRect.bottom * previewHeight / preview.containerRect.height();
                            preview.framingRect = new Rect( left, top, right, bottom );
                            // A frame that rounds to zero width or height is discarded, and the
                            // callback is not told that the preview is sized.
                            if ( preview.framingRect.width() > 0 && preview.framingRect.height() > 0 )
                            {
                                preview.callback.previewSized();
                            }
                            else
                            {
                                preview.framingRect = null;
                                preview.previewRect = null;
                                Log.w( "yn", "Preview frame is too small" );
                            }
                        }
                        // Both layout calls run whether the rectangles were set, cleared or left
                        // unchanged.
                        preview.requestLayout();
                        preview.refreshLayout();
                    }
                    handled = true;
                }
                else
                {
                    // Camera error and camera closed messages are acted on but still return false,
                    // so the Handler's own handleMessage sees them too.
                    handled = false;
                    if ( what == R.id.zxing_camera_error )
                    {
                        Exception error = (Exception) message.obj;
                        ShimmerHelper preview = (ShimmerHelper) target;
                        // The error is reported only while a surface exists, and closeCamera runs
                        // before the callback is told.
                        if ( preview.surface != null )
                        {
                            preview.closeCamera();
                            preview.callback.cameraError( error );
                        }
                    }
                    else if ( what == R.id.zxing_camera_closed )
                    {
                        ( (ShimmerHelper) target ).callback.cameraClosed();
                    }
                }
                return handled;
            }

            case 4:
            {
                int what = message.what;
                if ( what == R.id.zxing_decode )
                {
                    DecodeWorker worker = (DecodeWorker) target;
                    DecodeRequest request = (DecodeRequest) message.obj;
                    System.currentTimeMillis();
                    // The worker's current crop is copied onto the request, so the later point
                    // mapping uses the same crop as the decode. With no crop set, nothing is
                    // decoded and, if a result handler exists, a failure message is sent.
                    Rect cropRect = request.cropRect = worker.cropRect;
                    FrameBuffer frame = request.frame;
                    LuminanceFrame source;
                    if ( cropRect == null )
                    {
                        source = null;
                    }
                    else
                    {
                        byte[] data = frame.data;
                        int rotation = request.rotation;
                        FrameBuffer rotated;
                        // Rotates the luminance plane clockwise by reading each source column from
                        // bottom to top. A 3x2 frame with rows abc and def becomes a 2x3 frame
                        // with rows da, eb and fc.
                        if ( rotation == 90 )
                        {
                            int width = frame.width;
                            int height = frame.height;
                            byte[] out = new byte[width * height];
                            int index = 0;
                            for ( int x = 0; x < width; x++ )
                            {
                                for ( int y = height - 1; y >= 0; y-- )
                                {
                                    out[index] = data[y * width + x];
                                    index++;
                                }
                            }
                            rotated = new FrameBuffer( out, frame.height, frame.width );
                        }
                        else if ( rotation == 180 )
                        {
                            // Reversing the byte order turns the plane by 180 degrees and keeps
                            // its width and height.
                            int size = frame.width * frame.height;
                            byte[] out = new byte[size];
                            int index = size - 1;
                            for ( int i = 0; i < size; i++ )
                            {
                                out[index] = data[i];
                                index--;
                            }
                            rotated = new FrameBuffer( out, frame.width, frame.height );
                        }
                        else if ( rotation == 270 )
                        {
                            int width = frame.width;
                            int height = frame.height;
                            int size = width * height;
                            byte[] out = new byte[size];
                            int index = size - 1;
                            // Uses the same traversal as the 90-degree case but fills the output
                            // from the end. The result is the 90-degree output reversed, which is
                            // a 270-degree turn: abc/def becomes rows cf, be and ad, with width
                            // and height swapped.
                            for ( int x = 0; x < width; x++ )
                            {
                                for ( int y = height - 1; y >= 0; y-- )
                                {
                                    out[index] = data[y * width + x];
                                    index--;
                                }
                            }
                            rotated = new FrameBuffer( out, frame.height, frame.width );
                        }
                        else
                        {
                            // Any other rotation value, 0 included, uses the frame unrotated.
                            rotated = frame;
                        }

                        // Copy the crop rectangle out of the rotated frame row by row.
                        Rect crop = request.cropRect;
                        int cropWidth = crop.width();
                        int cropHeight = crop.height();
                        byte[] cropped = new byte[cropWidth * cropHeight];
                        // Offsets index rows of the rotated frame. With a width of 10 and a crop
                        // at left 2, top 3, the first row starts at byte 32 and each following row
                        // 10 bytes later. The crop must fit inside the rotated frame, or arraycopy
                        // throws IndexOutOfBoundsException.
                        int offset = crop.top * rotated.width + crop.left;
                        for ( int row = 0; row < cropHeight; row++ )
                        {
                            System.arraycopy( rotated.data, offset, cropped, row * cropWidth, cropWidth );
                            offset += rotated.width;
                        }
                        source = new LuminanceFrame( cropped, cropWidth, cropHeight, cropWidth, cropHeight );
                    }

                    if ( source != null )
                    {
                        FrameDecoder decoder = worker.decoder;
                        BinaryImage image = decoder.toBitmap( source );
                        RequestLoader reader = decoder.reader;
                        // Result points are cleared before each decode so that points from an
                        // earlier frame are not reported with this one.
                        decoder.resultPoints.clear();
                        try
                        {
                            if ( reader instanceof MultiFormatCodeReader )
                            {
                                MultiFormatCodeReader multiReader = (MultiFormatCodeReader) reader;
                                if ( multiReader.hints == null )
                                {
                                    multiReader.setHints( null );
                                }
                                result = multiReader.decodeWithState( image );
                            }
                            else
                            {
                                result = reader.load( image );
                            }
                        }
                        catch ( Exception e )
                        {
                            // A failed decode leaves the result null.
                        }
                        finally
                        {
                            // reset runs after every attempt, whether decoding returned a result,
                            // threw, or was skipped by the caught exception.
                            reader.reset();
                        }
                    }

                    Handler resultHandler = worker.resultHandler;
                    if ( result != null )
                    {
                        System.currentTimeMillis();
                        if ( resultHandler != null )
                        {
                            ItemData item = new ItemData();
                            item.result = result;
                            item.source = request;
                            Message success = Message.obtain( resultHandler, R.id.zxing_decode_succeeded, item );
                            success.setData( new Bundle() );
                            success.sendToTarget();
                        }
                    }
                    else if ( resultHandler != null )
                    {
                        Message.obtain( resultHandler, R.id.zxing_decode_failed ).sendToTarget();
                    }

                    // Points are sent after every decode, success or failure, as a new list copied
                    // from the decoder's points and mapped to frame coordinates.
                    if ( resultHandler != null )
                    {
                        FrameDecoder decoder = worker.decoder;
                        ArrayList resultPoints = decoder.resultPoints;
                        ArrayList points = new ArrayList<>( resultPoints );
                        int size = points.size();
                        ArrayList mapped = new ArrayList<>( size );
                        // Map points from crop coordinates back to frame coordinates.
                        for ( Observer point : (ArrayList<Observer>) points )
                        {
                            float scale = 1;
                            Rect crop = request.cropRect;
                            // Points are shifted by the crop's left and top edges. A point at (5,
                            // 7) in a crop at left 2, top 3 maps to (7, 10), and with mirroring x
                            // becomes the frame width minus 7.
                            float x = point.x * scale + crop.left;
                            float y = point.y * scale + crop.top;
                            if ( request.mirrored )
                            {
                                x = frame.width - x;
                            }
                            mapped.add( new Observer( x, y ) );
                        }
                        Message.obtain( resultHandler, R.id.zxing_possible_result_points, mapped ).sendToTarget();
                    }

                    CameraSession camera = worker.camera;
                    Handler cameraHandler = camera.handler;
                    PreviewCallback previewCallback = worker.previewCallback;
                    // Each decode ends by posting a PreviewRequestTask to the camera's handler,
                    // and so does a preview failure, so another frame is requested after every
                    // attempt.
                    cameraHandler.post( new PreviewRequestTask( camera, previewCallback, 0 ) );
                }
                else if ( what == R.id.zxing_preview_failed )
                {
                    DecodeWorker worker = (DecodeWorker) target;
                    CameraSession camera = worker.camera;
                    Handler cameraHandler = camera.handler;
                    PreviewCallback previewCallback = worker.previewCallback;
                    cameraHandler.post( new PreviewRequestTask( camera, previewCallback, 0 ) );
                }
                return true;
            }

            default:
            {
                // Any kind other than 0 to 4 treats target as an AutoFocusManager. Only a what of
                // 1 starts autofocus and counts as handled.
                int what = message.what;
                AutoFocusManager focusManager = (AutoFocusManager) target;
                ArrayList modes = AutoFocusManager.autoFocusModes;
                boolean handled;
                if ( what == 1 )
                {
                    focusManager.startAutoFocus();
                    handled = true;
                }
                else
                {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
