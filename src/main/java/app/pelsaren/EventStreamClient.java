/*
 * Sends a JSON request over HTTP and reads the reply as a server-sent event stream, turning the
 * collected events into a MomentResponse. A constructor fixes the base URL, bearer token,
 * character id and an HTTP client with its timeouts. postStream then builds the request and hands
 * a set of mutable holders to an SseEventListener that fills them as events arrive. It blocks the
 * calling thread on a latch until the stream ends, fails or is cancelled, or until 45 seconds
 * pass. The filled holders decide which of three results comes back: a silent-id response, a text
 * response, or a failure carrying the error message.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class EventStreamClient {
    public static final MediaType JSON_MEDIA_TYPE;
    public final String accessToken;
    public final String baseUrl;
    public final String characterId;
    public final HttpClient client;
    public final boolean enabled;
    /** Observe through the proactive endpoint (/api/game/observe/stream) instead of the moment one. */
    public boolean proactiveMode;

    static {
        Pattern pattern = MediaType.PATTERN;
        JSON_MEDIA_TYPE = AnalyticsTracker.toMediaType("application/json; charset=utf-8");
    }

    public EventStreamClient(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "baseUrl");
        Intrinsics.checkNotNullParameter(str2, "accessToken");
        Intrinsics.checkNotNullParameter(str3, "characterId");
        this.accessToken = str2;
        this.enabled = true;
        this.characterId = str3;
        // Surrounding whitespace and the trailing slash are trimmed, so postStream can append a
        // path such as /api/game/observe/stream without doubling the slash.
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(str).toString(), '/');
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Timeouts are 5 s to connect, 14 s between reads and 8 s for writes; the four-argument
        // constructor takes the read timeout from its caller instead.
        builder.connectTimeout(5L, timeUnit);
        builder.readTimeout(14L, timeUnit);
        builder.writeTimeout(8L, timeUnit);
        AppHelper.registerBuiltinTypes(builder);
        this.client = new HttpClient(builder);
    }

    /**
     * A client for the overlay's own streams: its character is the service's avatar, reads may
     * take readTimeoutSec, and mode 1 observes through the proactive endpoint.
     */
    public static EventStreamClient forService(String baseUrl, String accessToken, CompanionOverlayService service,
            long readTimeoutSec, int mode) {
        EventStreamClient client = new EventStreamClient(baseUrl, accessToken, service.avatarId, readTimeoutSec);
        // Any mode other than 1 leaves proactiveMode false.
        client.proactiveMode = mode == 1;
        return client;
    }

    /**
     * Same setup as the three-argument constructor, except that reads may wait readTimeoutSec
     * seconds.
     */
    public EventStreamClient(String baseUrl, String accessToken, String characterId, long readTimeoutSec) {
        this.accessToken = accessToken;
        this.enabled = true;
        this.characterId = characterId;
        this.baseUrl = StringUtils.trimEnd(StringUtils.trim(baseUrl).toString(), '/');
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(readTimeoutSec, TimeUnit.SECONDS);
        builder.writeTimeout(8L, TimeUnit.SECONDS);
        AppHelper.registerBuiltinTypes(builder);
        this.client = new HttpClient(builder);
    }

    /**
     * Posts the body to baseUrl plus path str and blocks the caller for up to 45 seconds;
     * chatVoiceSource supplies the cancel and error hooks, and z is passed through to the
     * listener.
     */
    public final MomentResponse postStream(String str, JSONObject jSONObject, ChatVoiceSource chatVoiceSource, boolean z) throws InterruptedException {
        RequestBuilder2 requestBuilder = new RequestBuilder2();
        requestBuilder.url(this.baseUrl + str);
        requestBuilder.addHeader("Authorization", "Bearer " + this.accessToken);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "text/event-stream");
        requestBuilder.addHeader("Cache-Control", "no-cache");
        String jSONObject2 = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
        Request build = IdGenerator.buildRequest(jSONObject2, JSON_MEDIA_TYPE, requestBuilder, "POST");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // optString yields an empty string for a missing key, so an absent or blank request_id or
        // frame_hash becomes null; both values are copied into the two success responses.
        String optString = jSONObject.optString("request_id");
        Intrinsics.checkNotNull(optString);
        final String str2 = StringUtils.isBlank(optString) ^ true ? optString : null;
        String optString2 = jSONObject.optString("frame_hash");
        Intrinsics.checkNotNull(optString2);
        final String str3 = StringUtils.isBlank(optString2) ^ true ? optString2 : null;
        // These holders are shared with the listener: the first collects streamed text and the
        // second the error message. In the result code, holders 3 to 9 feed the silent response,
        // holders 10 to 15 the text response, and holder 16 the account snapshot used by all
        // three.
        final ValueHolder valueHolder = new ValueHolder();
        valueHolder.value = "";
        final ValueHolder valueHolder2 = new ValueHolder();
        final BooleanHolder booleanHolder = new BooleanHolder();
        final BooleanHolder booleanHolder2 = new BooleanHolder();
        final ValueHolder valueHolder3 = new ValueHolder();
        final ValueHolder valueHolder4 = new ValueHolder();
        // Outcome starts at NONE, phase at UNKNOWN and both lists empty, so any value the stream
        // never reports keeps its default in the response.
        valueHolder4.value = Outcome.NONE;
        final ValueHolder valueHolder5 = new ValueHolder();
        valueHolder5.value = PhaseState.UNKNOWN;
        final ValueHolder valueHolder6 = new ValueHolder();
        final ValueHolder valueHolder7 = new ValueHolder();
        EmptyList emptyList = EmptyList.INSTANCE;
        valueHolder7.value = emptyList;
        final ValueHolder valueHolder8 = new ValueHolder();
        valueHolder8.value = emptyList;
        final ValueHolder valueHolder9 = new ValueHolder();
        final ValueHolder valueHolder10 = new ValueHolder();
        valueHolder10.value = Outcome.NONE;
        final ValueHolder valueHolder11 = new ValueHolder();
        valueHolder11.value = PhaseState.UNKNOWN;
        final ValueHolder valueHolder12 = new ValueHolder();
        final ValueHolder valueHolder13 = new ValueHolder();
        valueHolder13.value = emptyList;
        final ValueHolder valueHolder14 = new ValueHolder();
        valueHolder14.value = emptyList;
        final ValueHolder valueHolder15 = new ValueHolder();
        final ValueHolder valueHolder16 = new ValueHolder();
        SseEventListener sseEventListener = new SseEventListener(booleanHolder, chatVoiceSource, countDownLatch, valueHolder2, valueHolder3, valueHolder4, valueHolder5, valueHolder6, valueHolder7, valueHolder8, valueHolder9, valueHolder10, valueHolder11, valueHolder12, valueHolder13, valueHolder14, valueHolder15, valueHolder16, booleanHolder2, valueHolder, z);

        // Execute the SSE stream
        HttpClient httpClient = this.client;
        Intrinsics.checkNotNullParameter(httpClient, "client");
        // Adds the event-stream Accept header only when none is present, so it is not added twice.
        if (((Headers2) build.headers).get("Accept") == null) {
            RequestBuilder2 newBuilder = build.newBuilder();
            newBuilder.addHeader("Accept", "text/event-stream");
            build = newBuilder.build();
        }
        // The call is stored in sseCallback.call before it is enqueued, so cancelCall can reach it
        // even if cancellation comes at once. The call runs on a client copy whose event listener
        // factory is replaced.
        SseCallback sseCallback = new SseCallback(build, sseEventListener);
        HttpClientBuilder clientBuilder = httpClient.newBuilder();
        byte[] configBytes = ConfigReader.EMPTY_BYTES;
        clientBuilder.eventListenerFactory = new CallbackDispatcher2(16, PelsaRenCore.NONE);
        (sseCallback.call = new HttpClient(clientBuilder).newCall(build)).enqueue(sseCallback);

        final CountDownLatch ref1 = countDownLatch;
        // The cancel hook is registered with the voice source; if the source was already
        // cancelled, the hook fires at once so that the cancellation is not lost.
        TaskRunner callback = new TaskRunner(valueHolder2, sseCallback, ref1, 2);
        chatVoiceSource.source.cancelHook = callback;
        if (chatVoiceSource.source.cancelled) {
            callback.trigger();
        }

        boolean timedOut;
        try {
            // await returns false when the 45 seconds elapse before the listener counts the latch
            // down; this overall wait is separate from the client's read timeout.
            timedOut = !ref1.await(45L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            sseCallback.cancelCall();
            // The hook is cleared only if it is still this call's, which leaves any newer
            // registration in place.
            if (chatVoiceSource.source.cancelHook == callback) {
                chatVoiceSource.source.cancelHook = null;
            }
            throw e;
        }
        if (timedOut) {
            // On timeout the call is cancelled and stream timeout becomes the error, which also
            // goes to onError if a handler is set.
            sseCallback.cancelCall();
            valueHolder2.value = "stream timeout";
            SingleArgCallback l = chatVoiceSource.source.onError;
            if (l != null) l.invoke("stream timeout");
        }

        Object res = valueHolder2.value;
        // The silent result needs no error, booleanHolder set and an id in holder 3; its text
        // becomes silent: plus that id, e.g. silent:abc, and the threshold is computed with the
        // last argument false.
        if (res == null && booleanHolder.value && valueHolder3.value != null) {
            Outcome finalOutcome = (Outcome) valueHolder4.value;
            ModeFlag route = ModeFlag.NONE;
            float threshold = AppHelper.getConfidenceThreshold((String) valueHolder6.value, finalOutcome, (PhaseState) valueHolder5.value, false);
            String finalText = "silent:" + valueHolder3.value;
            PhaseState finalPhase = (PhaseState) valueHolder5.value;
            AccountSnapshot finalAccount = (AccountSnapshot) valueHolder16.value;
            List finalRecord = (List) valueHolder7.value;
            List finalTally = (List) valueHolder8.value;
            Integer finalSourceIndex = (Integer) valueHolder9.value;

            return new MomentResponse(finalOutcome, threshold, null, finalText, str2, str3, finalPhase,
                    false, finalRecord, finalTally,
                    false, true, finalSourceIndex, true, finalAccount, 420864);
        }

        // The text result needs no error, booleanHolder set, and either non-blank streamed text or
        // booleanHolder2; blank text is returned as null, and the threshold is computed with the
        // last argument true.
        if (res == null && booleanHolder.value && (!StringUtils.isBlank((CharSequence) valueHolder.value) || booleanHolder2.value)) {
            Outcome outcome = (Outcome) valueHolder10.value;
            ModeFlag route = ModeFlag.NONE;
            float threshold = AppHelper.getConfidenceThreshold((String) valueHolder12.value, outcome, (PhaseState) valueHolder11.value, true);
            String finalText = (String) (!StringUtils.isBlank((CharSequence) valueHolder.value) ? valueHolder.value : null);
            PhaseState finalPhase = (PhaseState) valueHolder11.value;
            boolean isSilent = booleanHolder2.value;
            AccountSnapshot finalAccount = (AccountSnapshot) valueHolder16.value;
            List finalRecord = (List) valueHolder13.value;
            List finalTally = (List) valueHolder14.value;
            Integer finalSourceIndex = (Integer) valueHolder15.value;

            return new MomentResponse(outcome, threshold, finalText, null, str2, str3, finalPhase,
                    true, finalRecord, finalTally,
                    isSilent, false, finalSourceIndex, true, finalAccount, 1469440);
        }

        // Error case
        int stable = MomentResponse.DEFAULT_FLAGS;
        // Every other case ends here, including a stream that ended without error but met neither
        // condition above, in which case the failure message is null. Partial text, the
        // booleanHolder2 flag and the account snapshot are still carried over.
        MomentResponse response = StreamResultKt.failure((String) valueHolder2.value);
        boolean isSilent = booleanHolder2.value;
        String savedText = (String) (!StringUtils.isBlank((CharSequence) valueHolder.value) ? valueHolder.value : null);
        AccountSnapshot acc = (AccountSnapshot) valueHolder16.value;
        return MomentResponse.copy(response, 0.0f, savedText, null, null,
                isSilent, acc, 7864287);
    }
}
