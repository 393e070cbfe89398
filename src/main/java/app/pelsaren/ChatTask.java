/*
 * Runs one ChatActivity action picked by the integer code given at construction, so one Runnable
 * type can be posted for each step. Codes 0 and 4 refresh list padding, 3 and 6 scroll to the
 * latest message, and 2 flushes pending messages. Code 5 reloads messages. Code 1 fetches the chat
 * image settings and stores them on the activity. Any other code shows the chat_image_failed
 * string. Code 5 and the default case do nothing once the activity is destroyed.
 */
package app.pelsaren;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;

import java.util.concurrent.ExecutorService;

public final class ChatTask implements Runnable {
    public final int action;
    public final ChatActivity activity;

    public ChatTask(ChatActivity chatActivity, int i) {
        this.action = i;
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        ChatActivity chatActivity = this.activity;
        switch (i) {
            case 0:
                ExecutorService executorService = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                chatActivity.updateListPadding();
                return;
            case 1:
                ExecutorService executorService2 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                // Code 1 needs the activity's api; when it is null, d10.v0 is called with the
                // field name and throw null raises a NullPointerException, so no request is made.
                ChatRepository api = chatActivity.api;
                if (api == null) {
                    d10.v0("api");
                    throw null;
                }

                // Load the chat image settings; any failure falls back to the defaults.
                RequestBuilder2 builder = new RequestBuilder2();
                // The config path is appended to the service base, and the request is then built
                // with builder.d and builder.b in that order.
                builder.g(yi2.p1(yi2.o1("https://api.chat-service.example").toString(), '/') + "/api/app/config");
                builder.d();
                oa request = builder.b();

                // result ends up either a CompressionConfig or whatever s21.B returns for a caught
                // throwable; only a Failure2 value is swapped for the defaults below.
                Object result;
                try {
                    HttpResponse response = api.httpClient.b(request).f();

                    try {

                        // When response.l() is false, default settings are used and the body is
                        // never read.
                        if (!response.l()) {
                            result = new CompressionConfig();
                        } else {

                            JsonMapper gson = api.gson;
                            p62 body = response.g;
                            String text;

                            if (body != null) {
                                text = body.p();
                            } else {
                                text = null;
                            }

                            // A null body is parsed as an empty string; a parse error or a
                            // non-object root throws into the outer catch.
                            JsonObject root = (JsonObject) gson.parse(text == null ? "" : text);
                            JsonObject config = root.getAsJsonObject("chatImageConfig");

                            if (config == null) {
                                result = new CompressionConfig();
                            } else {
                                JsonPrimitive maxDimension;
                                JsonPrimitive jpegQuality;
                                JsonPrimitive targetBytes;
                                JsonPrimitive vitalityEnabled;
                                // Each absent field takes its default: 768 for maxDimension, 72
                                // for jpegQuality and 393216 for targetBytes. A present field goes
                                // through d10.w with its bounds, such as 384 and 1024. The
                                // vitality flag comes from the root object, not chatImageConfig.
                                // It is true only when present and true, yet it is read only when
                                // chatImageConfig exists.
                                result = new CompressionConfig(
                                        (maxDimension = config.getAsJsonPrimitive("maxDimension")) != null ? d10.w(maxDimension.getAsInt(), 384, 1024) : 768,
                                        (jpegQuality = config.getAsJsonPrimitive("jpegQuality")) != null ? d10.w(jpegQuality.getAsInt(), 45, 85) : 72,
                                        (targetBytes = config.getAsJsonPrimitive("targetBytes")) != null ? d10.w(targetBytes.getAsInt(), 65536, 524288) : 393216,
                                        (vitalityEnabled = root.getAsJsonPrimitive("textChatVitalityEnabled")) != null && vitalityEnabled.getAsBoolean()
                                );
                            }
                        }

                    } catch (Throwable th) {
                        // wa2.q gets the response on both paths: with the throwable here, and with
                        // null on success. Here the throwable is then rethrown to the outer catch.
                        wa2.q(response, th);
                        throw th;
                    }
                    wa2.q(response, null);

                } catch (Throwable th4) {
                    result = s21.B(th4);
                }

                CompressionConfig fallback = new CompressionConfig();
                chatActivity.compressionConfig = (CompressionConfig) (result instanceof Failure2 ? fallback : result);
                return;
            case 2:
                ExecutorService executorService3 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                chatActivity.flushPendingMessages();
                return;
            case 3:
                ExecutorService executorService4 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                chatActivity.scrollToLatest();
                return;
            case 4:
                ExecutorService executorService5 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                chatActivity.updateListPadding();
                return;
            case 5:
                ExecutorService executorService6 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                if (!chatActivity.isDestroyed()) {
                    chatActivity.reloadMessages();
                    return;
                }
                return;
            case 6:
                ExecutorService executorService7 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                chatActivity.scrollToLatest();
                return;
            default:
                ExecutorService executorService8 = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                if (!chatActivity.isDestroyed()) {
                    PelsaRenCore.o1(chatActivity, R.string.chat_image_failed, 0, 8);
                    return;
                }
                return;
        }
    }
}
