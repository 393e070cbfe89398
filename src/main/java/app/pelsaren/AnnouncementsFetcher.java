/*
 * Runs as a two-argument coroutine body that fetches campaign announcements and returns the parsed
 * list as its result. invoke builds a fresh instance through create with the same baseUrl and runs
 * invokeSuspend on it at once. invokeSuspend assembles a request for baseUrl plus a fixed
 * announcements path and gets a response from WardrobeAnnouncements.client. It reads the body into
 * memory under a 131072-byte cap, decodes it as UTF-8 and hands the text to
 * AnnouncementParser.parseCampaigns. Any throwable, checked or not, leaves unchanged through
 * sneakyThrow.
 */
package app.pelsaren;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class AnnouncementsFetcher extends SuspendLambda implements TwoArgFunction {
    public final String baseUrl;

    public AnnouncementsFetcher(String str, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnnouncementsFetcher(this.baseUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores its first argument, so the CoroutineScope cast only checks the type and
        // the scope is not kept.
        AnnouncementsFetcher announcementsFetcher = (AnnouncementsFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.a;
        return announcementsFetcher.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.i1(obj);
            String str = this.baseUrl;
            if (!StringUtils.g1(str, "https://", false)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            RequestBuilder2 requestBuilder2 = new RequestBuilder2();
            // The path and query are appended to StringUtils.p1(str, '/'), and the query always
            // carries version_code=67.
            requestBuilder2.g(StringUtils.p1(str, '/') + "/api/wardrobe/announcements?version_code=67");
            requestBuilder2.e("X-Home-Campaigns", "membership-v1");
            requestBuilder2.e("X-Character-Campaign", "detail-v1");
            final HttpResponse response = WardrobeAnnouncements.client.b(requestBuilder2.b()).f();
            final ArrayList<PromoContent> campaigns;
            try {
                // On a false response.l() the body is never touched; the exception reaches the
                // catch below, which passes response and the error to Closeables.q before
                // rethrowing.
                if (!response.l()) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                ResponseBody responseBody = response.g;
                if (responseBody == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                // The first of three size checks: if responseBody.l() exceeds 131072, reading
                // never starts.
                if (responseBody.l() > 131072) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                InputStream inputStream = responseBody.a();
                final byte[] bytes;
                try {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int i = inputStream.read(buffer);
                        if (i < 0) {
                            break;
                        }
                        // The running total is checked before each write, so the buffer never
                        // holds more than 131072 bytes; for example, 126976 bytes held plus an
                        // 8192-byte chunk makes 135168 and throws, even if the stream would have
                        // ended there.
                        if (byteArrayOutputStream.size() + i > 131072) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        byteArrayOutputStream.write(buffer, 0, i);
                    }
                    // This line is reached only at a normal end of stream. Any failure inside the
                    // loop goes to the catch, which passes inputStream and the failure to
                    // Closeables.q and rethrows the same throwable.
                    bytes = byteArrayOutputStream.toByteArray();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        Closeables.q(inputStream, th);
                        throw th2;
                    }
                }
                Closeables.q(inputStream, null);
                if (bytes.length > 131072) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                // Decoding starts only after inputStream has gone to Closeables.q, with the whole
                // body already in memory.
                campaigns = AnnouncementParser.parseCampaigns(new String(bytes, kotlin.text.Charsets.UTF_8));
            } catch (Throwable th3) {
                try {
                    throw th3;
                } catch (Throwable th4) {
                    Closeables.q(response, th3);
                    throw th4;
                }
            }
            // On success, response goes to Closeables.q with a null error before the list is
            // returned.
            Closeables.q(response, null);
            return campaigns;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, even
        // a checked exception the method does not declare.
        throw (T) thrown;
    }
}
