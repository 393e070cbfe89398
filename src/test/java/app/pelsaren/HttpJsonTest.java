/*
 * Exercises the app's HTTP, WebSocket and server-sent-event clients against a local test backend
 * that is started once per class. Robolectric supplies the application Context. TestSession seeds
 * a guest or registered session before the clients that need one. One test overwrites the stored
 * tokens in shared preferences to provoke an authentication failure. Tests wait on asynchronous
 * results through latches or runBlocking.
 */
package app.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpJsonTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test, so every test shares one backend instance and whatever state
        // it keeps.
        TestBackend.start();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // an error body becomes the app's error: code and message, a missing field, the radio's error kind
    @Test
    public void errorBodiesMapToAppErrors() throws Exception {
        AuthApi api = new AuthApi("https://api.vendor.example");
        try {
            // The "bad" token yields an error body, and its code and message end up in
            // ErrorCodeException's errorCode and message.
            api.fetchCurrentUser("bad");
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("invalid_token", e.errorCode);
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        try {
            // An empty first argument is reported as the missing device_hash field.
            api.loginGuest("", new LoginClientContext("i", "test"));
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("missing_field", e.errorCode);
            assertEquals("缺少字段 device_hash", e.getMessage());
        }
        try {
            // The radio client maps the same invalid-token body differently: kind NETWORK, with
            // the raw error code as the message.
            new RadioApiClient("https://backend.example").fetchHome("bad");
            fail();
        } catch (CompanionException e) {
            assertEquals(ErrorKind2.NETWORK, e.code);
            assertEquals("invalid_token", e.getMessage());
        }
    }

    // a call timeout ends the request with the timeout's I/O error
    @Test
    public void callTimeout() throws Exception {
        String token = TestSession.guest(context()).token;
        try {
            // This check-in call is expected to run past the call timeout and fail with an
            // InterruptedIOException whose message is "timeout".
            new AffectionApi("https://api.companion.example").checkIn(1L, token, true);
            fail();
        } catch (InterruptedIOException e) {
            assertEquals("timeout", e.getMessage());
        }
    }

    // WebSocket over wss (TTS stream): text and binary frames read back; a bad token is refused with 401
    @Test
    public void ttsStreamWebSocket() throws Exception {
        TestSession.guest(context());
        StreamingTtsClient tts = new StreamingTtsClient(context(), new PlaybackWarmupTask(context(), 0), null);
        CountDownLatch done = new CountDownLatch(1);
        List<String> texts = Collections.synchronizedList(new ArrayList<>());
        // Single-element arrays let the anonymous listeners update counters, because captured
        // locals must be effectively final.
        int[] pcm = {0};
        tts.openSocket(new WebSocketListener() {
            @Override
            public void handleOpen(k02 socket, ServerResponse response) {
                // The start frame opens session s1 at a 16000 Hz sample rate before synthesize
                // requests utterance u1.
                socket.send("{\"type\":\"start\",\"session_id\":\"s1\",\"options\":{\"sample_rate\":16000}}");
                socket.send("{\"type\":\"synthesize\",\"utterance_id\":\"u1\",\"text\":\"你好\"}");
            }

            @Override
            public void handleText(k02 socket, String message) {
                texts.add(message);
                // The latch is released only by the utterance_end text frame, so the binary frames
                // that arrive before it are already counted.
                if (message.contains("utterance_end")) done.countDown();
            }

            @Override
            public void handleBytes(k02 socket, okio.ByteString bytes) {
                // Sums the sizes of all binary frames, which carry the audio.
                pcm[0] += bytes.size();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("ready", new JSONObject(texts.get(0)).getString("type"));
        // Expected audio bytes: 16000 samples/s × 2 bytes per sample × 240 ms / 1000 = 7680.
        assertEquals(16000 * 2 * 240 / 1000, pcm[0]);

        // Both the access and refresh tokens are replaced with an invalid value, so no usable
        // credential remains; commit writes synchronously, before openSocket runs.
        context().getSharedPreferences("pelsaren_auth_production", 0).edit().putString("access_token", "bad").putString("refresh_token", "bad").commit();
        CountDownLatch failed = new CountDownLatch(1);
        int[] status = {0};
        tts.openSocket(new WebSocketListener() {
            @Override
            public void handleFailure(k02 socket, Throwable error, ServerResponse response) {
                // On a refused handshake the response carries the HTTP status, which is expected
                // to be 401.
                status[0] = response.code;
                failed.countDown();
            }
        });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(401, status[0]);
    }

    // a server-sent event stream read to its "complete" event (the adventure's streamed turn)
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void eventStream() throws Exception {
        TestSession.registered(context());
        ApiClient client = new ApiClient(context());
        // A session must be opened first, because its id forms the stream path below.
        JSONObject session = client.request("/api/adventures/sessions/open", new JSONObject().put("request_id", "o1").put("story_id", "local-demo"), true);
        List<String> events = new ArrayList<>();
        // expected_revision 0 fits the freshly opened session, and the complete event then reports
        // revision 1.
        JSONObject body = new JSONObject().put("request_id", "r1").put("expected_revision", 0).put("text", "往前走");
        String path = "/api/adventures/sessions/" + session.getString("id") + "/turns/stream";
        // runBlocking supplies the continuation c that the suspending streamRequest needs; the raw
        // cast adapts the lambda to Function2, and the result is the complete event's payload.
        JSONObject complete = (JSONObject) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (Function2<Object, kotlin.coroutines.Continuation, Object>) (s, c) ->
                        client.streamRequest(path, body, (event, payload) -> events.add(event), c));
        assertEquals(1, complete.getInt("revision"));
        // The callback receives only events before completion, so exactly one "messages" event is
        // recorded and "complete" is not.
        assertEquals(Collections.singletonList("messages"), events);
    }
}
