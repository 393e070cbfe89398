/*
 * Callback object with two modes chosen by kind. Mode 1 forwards a progress string to the wardrobe
 * screen by posting a UiActionRunnable on the UI thread. Mode 0 downloads a URL into a .part file
 * beside the target path, streaming in 64 KiB chunks with cancellation checks, size limits and
 * throttled progress reports, then renames the part file over the target. Wardrobe API URLs also
 * need an active transfer, authenticated headers and a validated CDN redirect; other URLs must run
 * with no transfer and may resume a partial file. Mode 0 returns null on success and an error
 * message otherwise.
 */
package app.pelsaren;

import android.app.Activity;
import android.util.Log;

import com.lorlenix.pelsaren.runtime.NativeResourceManager;
import com.lorlenix.pelsaren.runtime.TlsHttpClient;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class WardrobeDownloader extends LambdaBase implements SingleArgCallback {
    /**
     * Mode selector: the activity constructor sets 1 and the path constructor sets 0. Any value
     * other than 0 takes the progress path.
     */
    public final int kind;
    /**
     * The WardrobeActivity in mode 1; the destination file path in mode 0.
     */
    public final Object target;
    /**
     * Request id in mode 1. In mode 0 it is the resume offset, where zero or less means use the
     * length of the existing part file.
     */
    public final long offset;
    /**
     * The ReferralStoreRequest in mode 1; the source URL in mode 0.
     */
    public final Object payload;

    public WardrobeDownloader(final WardrobeActivity activity, final long requestId, final ReferralStoreRequest referralStoreRequest) {
        super(1);
        this.kind = 1;
        this.target = activity;
        this.offset = requestId;
        this.payload = referralStoreRequest;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                final String progress = (String)o;
                RuntimeChecks.checkNotNullParameter((Object)progress, "progress");
                final Activity activity = (WardrobeActivity)this.target;
                final long offset = this.offset;
                final ReferralStoreRequest referralStoreRequest = (ReferralStoreRequest)this.payload;
                // Posts the update through runOnUiThread, so it runs on the activity's main thread
                // whatever thread calls invoke.
                activity.runOnUiThread((Runnable)new UiActionRunnable(offset, activity, referralStoreRequest, progress, 4));
                return UnitValue.INSTANCE;
            }
            case 0: {
                final ModelHandle ticket = (ModelHandle)o;
                RuntimeChecks.checkNotNullParameter((Object)ticket, "ticket");
                final String path = (String)this.target;
                final String url = (String)this.payload;
                long offset = this.offset;
                Object result;
                try {
                    final File file = new File(path);
                    final File parentFile = file.getParentFile();
                    // A null parent means a bare file name, so there is no directory to create.
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // Bytes land in the part file first, and the target appears only after the
                    // final rename. The part file stays behind on failure, where a later plain
                    // download can resume from it.
                    final File partFile = new File(path + ".part");
                    final HttpRequestBuilder request = new HttpRequestBuilder();
                    request.url(url);
                    TlsHttpClient.prepareRequest(request);
                    final WardrobeTransfer transfer = (WardrobeTransfer)TlsHttpClient.activeTransfer.get();
                    // Case-sensitive substring test; it alone selects the wardrobe path with its
                    // stricter checks.
                    final boolean wardrobe = StringsKt.contains(url, "/api/wardrobe/", false);
                    long sizeLimit;
                    // Wardrobe downloads need an active transfer whose progressCallback still
                    // returns true. Any failed check throws IllegalStateException, which ends up
                    // as the returned message.
                    if (wardrobe) {
                        if (transfer == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        if (!(Boolean)transfer.progressCallback.invoke()) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        final String canonicalPath = file.getCanonicalPath();
                        RuntimeChecks.checkNotNullExpressionValue(canonicalPath, "getCanonicalPath(...)");
                        // The target file must lie inside the transfer's root directory.
                        if (!StringsKt.startsWith(canonicalPath, transfer.file.getCanonicalPath() + File.separator, false)) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        // The expected size for this URL, taken from transfer.fields, becomes a
                        // hard cap on the bytes written; a missing or non-positive entry aborts.
                        final Object expectedSize = transfer.fields.get(url);
                        if (expectedSize == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        sizeLimit = ((Number)expectedSize).longValue();
                        if (sizeLimit <= 0L) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        // Adds the Bearer prefix only if missing: an environment of "abc" is sent
                        // as "Bearer abc", while "Bearer abc" is sent unchanged.
                        request.header("Authorization", StringsKt.startsWith(transfer.environment, "Bearer ", false) ? transfer.environment : "Bearer " + transfer.environment);
                        request.header("X-Wardrobe-Transfer", "cdn-v1");
                        request.header("X-Wardrobe-Access", "referral-v1");
                        request.header("X-Wardrobe-Characters", "character-resources-v1");
                        // The defaults header depends on a build flag; the preparation header is
                        // added only when transfer.extra is non-null.
                        if (BuildFlags.basicDefaultsEnabled) {
                            request.header("X-Wardrobe-Defaults", "basic-default-v1");
                        }
                        request.header("X-Xiaonuan-Platform", "android");
                        final String preparationId = transfer.extra;
                        if (preparationId != null) {
                            request.header("X-Wardrobe-Preparation", preparationId);
                        }
                    } else {
                        // A plain URL must not run while a transfer is active, and it gets no size
                        // cap.
                        if (transfer != null) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        sizeLimit = Long.MAX_VALUE;
                    }
                    // Plain downloads resume from the partial file; wardrobe downloads always restart.
                    if (wardrobe) {
                        offset = 0L;
                    } else if (offset <= 0L) {
                        // Example: with resumeOffset 0 and a 1000-byte part file, the request asks
                        // for Range bytes=1000-.
                        offset = partFile.length();
                    }
                    if (offset > 0L) {
                        request.header("Range", "bytes=" + offset + "-");
                    }
                    HttpClient httpClient;
                    if (wardrobe) {
                        // Redirects are disabled on a copy of the default client, so the 302 below
                        // can be validated before it is followed.
                        final HttpClientBuilder builder = TlsHttpClient.defaultClient.newBuilder();
                        builder.followRedirects = false;
                        builder.followSslRedirects = false;
                        httpClient = new HttpClient(builder);
                    } else {
                        httpClient = TlsHttpClient.defaultClient;
                    }
                    HttpResponse response = httpClient.newCall(request.build()).execute();
                    // Wardrobe endpoints are expected to answer with a redirect to the CDN.
                    if (wardrobe && response.isSuccessful()) {
                        response.close();
                        throw new IllegalStateException("Resource CDN authorization required".toString());
                    }
                    // Location is checked against the original URL and transfer.target before use.
                    // The first response is closed whether or not the check throws.
                    if (wardrobe && response.code == 302) {
                        String location;
                        try {
                            location = HttpResponse.header(response, "Location");
                            RuntimeChecks.checkNotNull(transfer);
                            UrlChecks.checkRedirect(location, url, transfer.target);
                        } finally {
                            response.close();
                        }
                        if (!(Boolean)transfer.progressCallback.invoke()) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                        // The CDN request is a fresh builder with only the URL, so none of the
                        // wardrobe headers set above are sent to it.
                        final HttpClient redirectClient = TlsHttpClient.redirectClient;
                        final HttpRequestBuilder redirectRequest = new HttpRequestBuilder();
                        redirectRequest.url(location);
                        response = redirectClient.newCall(redirectRequest.build()).execute();
                    }
                    try {
                        boolean resume = true;
                        // A 403 whose JSON error is WARDROBE_ACCESS_REVOKED marks the transfer
                        // cancelled; a body that fails to parse counts as not revoked. The
                        // response still fails below with "HTTP 403".
                        if (wardrobe && response.code == 403) {
                            Object revoked;
                            try {
                                revoked = RuntimeChecks.areEqual(new JSONObject(response.peekBody().string()).optString("error"), "WARDROBE_ACCESS_REVOKED");
                            } catch (Throwable parseError) {
                                revoked = ResultUtils.createFailure(parseError);
                            }
                            final Boolean fallback = Boolean.FALSE;
                            if ((Boolean)(revoked instanceof ResultFailure ? fallback : revoked)) {
                                RuntimeChecks.checkNotNull(transfer);
                                transfer.cancelled.set(true);
                            }
                        }
                        if (!response.isSuccessful()) {
                            final String message = "HTTP " + response.code;
                            throw new IllegalStateException(message.toString());
                        }
                        // Appending is only right when the server honoured the Range with 206. A
                        // 200 sends the full body, so the part file is truncated and counting
                        // restarts at 0.
                        if (offset <= 0L || response.code != 206) {
                            resume = false;
                        }
                        final HttpResponseBody body = response.body;
                        if (body == null) {
                            throw new IllegalStateException("empty body".toString());
                        }
                        long total = body.contentLength();
                        long lastReported = -1L;
                        // Example: resuming at 1000 with a 206 body of 4000 bytes gives total
                        // 5000. An unknown length (0 or less) becomes -1.
                        if (total > 0L && resume) {
                            total += offset;
                        } else if (total <= 0L) {
                            total = -1L;
                        }
                        if (!resume) {
                            offset = 0L;
                        }
                        final BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(partFile, resume), 8192);
                        try {
                            final InputStream input = body.byteStream();
                            final byte[] buffer = new byte[65536];
                            // Each chunk re-checks the transfer callback and ticket cancellation,
                            // so a stopped transfer ends the download within one read.
                            while (true) {
                                if (wardrobe) {
                                    RuntimeChecks.checkNotNull(transfer);
                                    if (!(Boolean)transfer.progressCallback.invoke()) {
                                        throw new IllegalStateException("Check failed.".toString());
                                    }
                                }
                                ticket.checkCancelled();
                                final int read = input.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                final long count = read;
                                // Written as a subtraction so that Long.MAX_VALUE for plain
                                // downloads cannot overflow. Example: with a cap of 100000, 99000
                                // written and 2000 read, 99000 > 98000, so it throws.
                                if (offset > sizeLimit - count) {
                                    throw new IllegalStateException("resource_size_limit".toString());
                                }
                                ticket.checkCancelled();
                                stream.write(buffer, 0, read);
                                offset += count;
                                // Report progress at most every 256 KiB until the download is complete.
                                if (lastReported >= 0L && offset - lastReported < 262144L && (total <= 0L || offset < total)) {
                                    continue;
                                }
                                // The first chunk is always reported because lastReported starts
                                // at -1; an unknown total is reported as 0.
                                if (wardrobe) {
                                    RuntimeChecks.checkNotNull(transfer);
                                    transfer.completionCallback.invoke(offset, RuntimeChecks.coerceAtLeast(total, 0L));
                                }
                                NativeResourceManager.reportProgress(offset, RuntimeChecks.coerceAtLeast(total, 0L));
                                lastReported = offset;
                            }
                        } catch (Throwable writeError) {
                            CloseUtils.closeFinally(stream, writeError);
                            throw writeError;
                        }
                        CloseUtils.closeFinally(stream, null);
                        // Final report after the stream is closed. With an unknown total the byte
                        // count stands in as the total, so 3000 bytes report as 3000 of 3000.
                        if (total > 0L || offset > 0L) {
                            NativeResourceManager.reportProgress(offset, total > 0L ? total : offset);
                            if (wardrobe) {
                                RuntimeChecks.checkNotNull(transfer);
                                transfer.completionCallback.invoke(offset, total > 0L ? total : offset);
                            }
                        }
                    } catch (Throwable responseError) {
                        CloseUtils.closeFinally(response, responseError);
                        throw responseError;
                    }
                    CloseUtils.closeFinally(response, null);
                    // An existing target is deleted first, since File.renameTo may not replace it
                    // on every platform; a failed rename reports "finalize failed".
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!partFile.renameTo(file)) {
                        throw new IllegalStateException("finalize failed".toString());
                    }
                    result = null;
                } catch (Throwable error) {
                    result = ResultUtils.createFailure(error);
                }
                // Success returns null. A failure is logged and its message returned, or
                // "http_failed" when the message is null.
                final Throwable failure = ResultCheck.exceptionOrNull(result);
                if (failure != null) {
                    Log.w("P4", "httpFetchToFile failed", failure);
                    result = failure.getMessage();
                    if (result == null) {
                        result = "http_failed";
                    }
                }
                return (String)result;
            }
        }
    }

    public WardrobeDownloader(final String path, final String url, final long resumeOffset) {
        super(1);
        this.kind = 0;
        this.target = path;
        this.payload = url;
        this.offset = resumeOffset;
    }
}
