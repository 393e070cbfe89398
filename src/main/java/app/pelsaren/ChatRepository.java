/*
 * Talks to the backend chat service over HTTP for a text chat: it sends a batch of message parts
 * and parses the reply, marks replies as spoken, records calls, fetches the synced timeline and
 * clears visible history. Each request method gets a bearer token and resolves the character id
 * through resolveCharacterId. It builds a JSON body with the shared mapper and JSON media type,
 * runs it on the one shared HttpClient, and closes the response with try-with-resources. Failed
 * responses surface as IllegalStateException, except in fetchTimeline, which returns an empty list
 * instead.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lorlenix.pelsaren.R;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 文字聊天数据仓库，调用后端聊天接口（发送、时间线、通话记录、已播放标记、清除可见记录）。
 */
public final class ChatRepository {
  /**
   * Shared by every POST body in this class, including the static clearVisibleChat.
   */
  public static final MediaType JSON_MEDIA_TYPE = AnalyticsTracker.parseMediaType("application/json; charset=utf-8");

  public final Context context;
  /**
   * Built once in the constructor and reused by every request method.
   */
  public final HttpClient httpClient;
  /**
   * Serializes the request maps and parses response text; clearVisibleChat reaches it through the
   * repository argument.
   */
  public final JsonMapper gson = new JsonMapper();

  public ChatRepository(@NonNull Context context) {
    this.context = context;
    // Builtin types are registered before the timeouts are set: 15 seconds to connect and 90
    // seconds to read, which bounds how long a chat reply may take to arrive.
    HttpClientBuilder builder = new HttpClientBuilder();
    AppHelper.registerBuiltinTypes(builder);
    builder.connectTimeout(15L, TimeUnit.SECONDS);
    builder.readTimeout(90L, TimeUnit.SECONDS);
    this.httpClient = new HttpClient(builder);
  }

  /**
   * 发送文字消息到后端聊天 API。
   * @param replyBatchId 回复批次 ID
   * @param characterId 角色 ID
   * @param messageParts 消息内容
   * @param spokenReply 是否开启语音回复
   */
  @NonNull
  public ChatResult sendChat(@NonNull String replyBatchId, @Nullable String characterId,
                             @NonNull List<ChatMessage> messageParts, boolean spokenReply) throws java.io.IOException {
    // Unlike the other methods, which return quietly when getAccessToken finds no token, sendChat
    // requires both a user id and a token and throws IllegalArgumentException if either is
    // missing.
    String userId = PelsaRenCore.getUserId(context);
    if (userId == null) {
      throw new IllegalArgumentException("Required value was null.".toString());
    }
    String accessToken = PelsaRenCore.getAuthToken(context);
    if (accessToken == null) {
      throw new IllegalArgumentException("Required value was null.".toString());
    }
    String resolvedCharacterId = resolveCharacterId(characterId);
    // The body sends text_chat as the source unless an image part is found below, in which case it
    // sends chat_image.
    String source = "text_chat";

    // 查找最后一条带图片的消息
    ChatMessage lastImageMessage = null;
    // Walks the parts from the end, so when several image parts have a local file the last one
    // wins; only that image is later embedded in the body.
    ListIterator<ChatMessage> iterator = messageParts.listIterator(messageParts.size());
    while (iterator.hasPrevious()) {
      ChatMessage candidate = iterator.previous();
      if (LangUtils.areEqual(candidate.type, "image") && candidate.localMediaPath != null) {
        lastImageMessage = candidate;
        break;
      }
    }

    // 构建消息列表
    ArrayList<Map<String, String>> parts = new ArrayList<>(CollectionSizes.sizeOrDefault(messageParts));
    for (ChatMessage msg : messageParts) {
      // Null values are dropped just below, so a text part without media sends no local_media_id
      // key; local_media_id carries only the file name, never the full path.
      Map<String, String> entry = MapFactory.mapOf(
          new KeyValue("client_message_id", msg.clientId),
          new KeyValue("type", msg.type),
          new KeyValue("text", msg.text),
          new KeyValue("local_media_id", msg.localMediaPath != null ? new File(msg.localMediaPath).getName() : null));
      Map<String, String> filtered = new LinkedHashMap<>();
      for (Map.Entry<String, String> e : entry.entrySet()) {
        if (e.getValue() != null) {
          filtered.put(e.getKey(), e.getValue());
        }
      }
      parts.add(filtered);
    }

    // 构建请求体
    String messageText = CollectionUtils3.joinToString(messageParts, "\n", null, null, MessageTextMapper.TEXT_MAPPER, 30);
    // Nine entries are added below, and growCapacity is given that count to size the map.
    LinkedHashMap<String, Object> body = new LinkedHashMap<>(AppHelper.growCapacity(9));
    MapFactory.putAll(body,
        new KeyValue("session_id", "text-chat"),
        new KeyValue("user_id", userId),
        new KeyValue("message", messageText),
        new KeyValue("source", lastImageMessage != null ? "chat_image" : source),
        new KeyValue("reply_batch_id", replyBatchId),
        new KeyValue("message_parts", parts),
        new KeyValue("spoken_reply", spokenReply),
        new KeyValue("character_id", resolvedCharacterId),
        new KeyValue("youth_mode", AnalyticsTracker.isYouthMode(context)));

    if (lastImageMessage != null && lastImageMessage.localMediaPath != null) {
      byte[] rawBytes = StdlibUtils.readBytes(new File(lastImageMessage.localMediaPath));
      // NO_WRAP keeps line breaks out of the base64 string that goes into the JSON value.
      body.put("image_base64", Base64.encodeToString(rawBytes, Base64.NO_WRAP));
    }

    // 发送 HTTP 请求
    RequestBuilder2 requestBuilder = new RequestBuilder2();
    // Surrounding whitespace and trailing slashes are stripped from the base URL before the path
    // is appended; every endpoint in this class builds its URL the same way.
    requestBuilder.url(StringHelpers.trimEnd(StringHelpers.trim("https://api.service.example").toString(), '/') + "/api/chat");
    requestBuilder.header("Authorization", "Bearer " + accessToken);
    String jsonBody = gson.toJson(body);
    Request request = IdGenerator.buildRequest(jsonBody, JSON_MEDIA_TYPE, requestBuilder, "POST");

    try (Response response = httpClient.newCall(request).execute()) {
      HttpResponseBody responseBody = response.body;
      // A missing body is treated as empty text, so both the error path and the parser below
      // always get a string.
      String bodyStr = responseBody != null ? responseBody.string() : null;
      if (bodyStr == null) {
        bodyStr = "";
      }
      if (!response.isSuccessful()) {
        // The vitality check runs before any other error parsing; when it claims the response, the
        // caller gets the localized exhausted message instead of the server text.
        if (VitalityManager.handleErrorResponse(context, bodyStr)) {
          throw new IllegalStateException(context.getString(R.string.chat_vitality_exhausted));
        }
        Object err;
        // Reads error.message from the body; any throw while parsing or casting is captured as a
        // failure value and turned into null below. Example: a 500 whose body has no error object
        // gives null, then an empty string, then the message chat http 500.
        try {
          JsonObject errorRoot = (JsonObject) gson.parse(bodyStr);
          JsonObject errorObj = errorRoot != null ? errorRoot.getAsJsonObject("error") : null;
          JsonElement msgElem = errorObj != null ? errorObj.get("message") : null;
          err = msgElem != null ? msgElem.getAsString() : null;
        } catch (Throwable e) {
          err = StdlibUtils.createFailure(e);
        }
        if (err instanceof ResultFailure) {
          err = null;
        }
        String errorMsg = err != null ? (String) err : "";
        if (StringHelpers.isBlank(errorMsg)) {
          errorMsg = "chat http " + response.code;
        }
        throw new IllegalStateException(errorMsg);
      }

      // A successful body must parse to a JSON object, or the cast throws.
      JsonObject json = (JsonObject) gson.parse(bodyStr);

      // 验证角色 ID 匹配
      JsonElement charElem = json.get("character_id");
      // An explicit JSON null is treated as absent, since calling getAsString on JsonNull would
      // throw.
      if (charElem instanceof JsonNull) {
        charElem = null;
      }
      String responseCharId = charElem != null ? charElem.getAsString() : null;
      // A reply is rejected only when the server names a nonblank character id that differs from
      // the resolved one; a missing or blank id is accepted.
      if (responseCharId != null
          && !StringHelpers.isBlank(responseCharId)
          && !LangUtils.areEqual(responseCharId, resolvedCharacterId)) {
        throw new IllegalStateException(context.getString(R.string.character_mismatch));
      }

      // 解析边界撤回
      JsonObject boundaryObj = json.getAsJsonObject("boundary_withdraw");
      ChatBoundaryWithdraw boundaryWithdraw = null;
      // When the object exists, each missing field takes a default: delta -5, score 0, cooldown
      // 600 seconds and guarded true.
      if (boundaryObj != null) {
        JsonElement deltaElem = boundaryObj.get("affection_delta");
        int affectionDelta = deltaElem != null ? deltaElem.getAsInt() : -5;
        JsonElement scoreElem = boundaryObj.get("affection_score");
        int affectionScore = scoreElem != null ? scoreElem.getAsInt() : 0;
        JsonElement cooldownElem = boundaryObj.get("cooldown_sec");
        int cooldownSec = cooldownElem != null ? cooldownElem.getAsInt() : 10 * 60;
        JsonElement guardedElem = boundaryObj.get("guarded");
        boolean guarded = guardedElem == null || guardedElem.getAsBoolean();
        JsonElement toastElem = boundaryObj.get("toast_message");
        String toastMessage = toastElem != null ? toastElem.getAsString() : null;
        // Without a server toast, a built-in message is composed from the character's registry
        // name, or from a fixed placeholder when the character or its name is unknown.
        if (toastMessage == null) {
          CharacterProfile profile = CharacterRegistry.getCharacter(resolvedCharacterId);
          String name = profile != null && profile.name != null ? profile.name : "对方";
          toastMessage = name + "生气地结束了对话，你们的好感度也受到了一些影响。";
        }
        boundaryWithdraw = new ChatBoundaryWithdraw(affectionDelta, affectionScore, cooldownSec, guarded,
            toastMessage);
      }

      // 解析回复消息
      JsonElement msgElem = json.get("message");
      // An absent message becomes an empty reply text in the result.
      String message = msgElem != null ? msgElem.getAsString() : null;
      JsonElement miElem = json.get("message_id");
      if (miElem instanceof JsonNull) {
        miElem = null;
      }
      // A boxed Long lets a missing or null id stay null in the result.
      Long messageId = miElem != null ? miElem.getAsLong() : null;
      JsonElement cdElem = json.get("boundary_cooldown");
      // A missing boundary_cooldown means false and a missing cooldown_remaining_sec means 0,
      // while a missing voice_available counts as true.
      boolean boundaryCooldown = cdElem != null && cdElem.getAsBoolean();
      JsonElement crElem = json.get("cooldown_remaining_sec");
      int cooldownRemainingSec = crElem != null ? crElem.getAsInt() : 0;
      JsonElement vaElem = json.get("voice_available");
      boolean voiceAvailable = vaElem == null || vaElem.getAsBoolean();

      return new ChatResult(message != null ? message : "", messageId, boundaryWithdraw,
          boundaryCooldown, cooldownRemainingSec, voiceAvailable);
    }
  }

  /**
   * 标记已播放的 AI 回复。
   * @param characterId 角色 ID
   * @param messageIds 消息 ID 列表
   */
  public void markSpokenReplies(@Nullable String characterId, @NonNull List<Long> messageIds) throws java.io.IOException {
    // An empty list returns before any token lookup or network work.
    if (messageIds.isEmpty()) return;
    String accessToken = getAccessToken();
    // With no stored token the call is skipped without error, as in recordCall, fetchTimeline and
    // clearVisibleChat.
    if (accessToken == null) return;

    String resolvedCharacterId = resolveCharacterId(characterId);
    Map<String, Object> body = MapFactory.mapOf(
        new KeyValue("message_ids", CollectionUtils3.take(CollectionUtils3.distinct(messageIds), 80)),
        new KeyValue("character_id", resolvedCharacterId));

    RequestBuilder2 requestBuilder2 = new RequestBuilder2();
    requestBuilder2.url(StringHelpers.trimEnd(StringHelpers.trim("https://api.service.example").toString(), '/') + "/api/chat/v2/spoken-replies");
    requestBuilder2.header("Authorization", "Bearer " + accessToken);
    Request request = IdGenerator.buildRequest(gson.toJson(body), JSON_MEDIA_TYPE, requestBuilder2, "POST");
    try (Response response = httpClient.newCall(request).execute()) {
      // Only the status code is checked; the response body is never read.
      if (!response.isSuccessful()) {
        throw new IllegalStateException("mark spoken chat http " + response.code);
      }
    }
  }

  /**
   * 通话记录 API。
   * @param startedAtMs 通话开始时间戳
   * @param endedAtMs 通话结束时间戳
   * @param clientCallId 客户端通话 ID
   * @param characterId 角色 ID
   */
  public void recordCall(long startedAtMs, long endedAtMs, @NonNull String clientCallId, @Nullable String characterId) throws java.io.IOException {
    String accessToken = getAccessToken();
    if (accessToken == null) return;

    String resolvedCharacterId = resolveCharacterId(characterId);
    Map<String, Object> body = MapFactory.mapOf(
        new KeyValue("client_call_id", clientCallId),
        new KeyValue("started_at", Instant.ofEpochMilli(startedAtMs).toString()),
        new KeyValue("ended_at", Instant.ofEpochMilli(endedAtMs).toString()),
        new KeyValue("duration_ms", LangUtils.coerceAtLeast(endedAtMs - startedAtMs, 0L)),
        new KeyValue("end_reason", "user_or_system_ended"),
        new KeyValue("character_id", resolvedCharacterId));

    RequestBuilder2 requestBuilder2 = new RequestBuilder2();
    requestBuilder2.url(StringHelpers.trimEnd(StringHelpers.trim("https://api.service.example").toString(), '/') + "/api/chat/v2/calls");
    requestBuilder2.header("Authorization", "Bearer " + accessToken);
    Request request = IdGenerator.buildRequest(gson.toJson(body), JSON_MEDIA_TYPE, requestBuilder2, "POST");
    try (Response response = httpClient.newCall(request).execute()) {
      if (!response.isSuccessful()) {
        throw new IllegalStateException("call record http " + response.code);
      }
    }
  }

  /**
   * 加载聊天时间线，从后端 API 拉取服务器聊天记录。
   */
  @NonNull
  public List<SyncedChatItem> fetchTimeline(@Nullable String characterId) throws java.io.IOException {
    String accessToken = getAccessToken();
    List emptyItems = EmptyItems.INSTANCE;
    // No token yields the shared empty list, as do a failed response and a body without items.
    if (accessToken == null) return emptyItems;

    String resolvedCharacterId = resolveCharacterId(characterId);
    RequestBuilder2 requestBuilder = new RequestBuilder2();
    String baseUrl = StringHelpers.trimEnd(StringHelpers.trim("https://api.service.example").toString(), '/');
    // The device hash must be loaded before it is read; if it is still null after loading, the
    // method throws rather than sending the query without it.
    PelsaRenCore.INSTANCE.loadDeviceHash(context);
    String deviceHash = PelsaRenCore.deviceHash;
    if (deviceHash == null) {
      throw new IllegalStateException("Required value was null.".toString());
    }
    // The item limit is fixed at 60 in the query string.
    requestBuilder.url(baseUrl + "/api/chat/v2/timeline?device_hash="
        + deviceHash + "&limit=60&character_id=" + resolvedCharacterId);
    requestBuilder.header("Authorization", "Bearer " + accessToken);
    requestBuilder.get();

    Request request = requestBuilder.build();

    try (Response response = httpClient.newCall(request).execute()) {
      if (!response.isSuccessful()) return emptyItems;

      String bodyStr = response.body != null ? response.body.string() : null;
      JsonObject json = (JsonObject) gson.parse(bodyStr == null ? "" : bodyStr);
      JsonArray itemsArray = json.getAsJsonArray("items");
      if (itemsArray == null) return emptyItems;

      ArrayList<SyncedChatItem> result = new ArrayList<>();
      for (JsonElement element : itemsArray) {
        JsonObject node = element.getAsJsonObject();
        String kind = node.get("kind") != null
            ? node.get("kind").getAsString() : null;
        // Items without a kind are skipped; call_record items become call entries, and every other
        // kind needs a message_id or it is dropped.
        if (kind == null) continue;

        Object parsed;
        try {
          // A missing or unparsable created_at falls back to the current time rather than dropping
          // the item.
          String createdAtStr = node.get("created_at").getAsString();
          parsed = Instant.parse(createdAtStr).toEpochMilli();
        } catch (Throwable e) {
          parsed = StdlibUtils.createFailure(e);
        }
        long createdAt = parsed instanceof ResultFailure ? System.currentTimeMillis() : (long) parsed;

        SyncedChatItem item;
        if (LangUtils.areEqual(kind, "call_record")) {
          long durationMs = node.get("call_duration_ms") != null
              ? node.get("call_duration_ms").getAsLong() : 0L;
          // Integer division splits the duration: 125000 ms gives 125 s, so min is 2 and sec is 5
          // before padStart formats the seconds.
          long durationSec = durationMs / 1000;
          long min = durationSec / 60;
          long sec = durationSec % 60;
          CharacterProfile profile = CharacterRegistry.getCharacter(resolvedCharacterId);
          // The label uses the registry name, or a fixed default name when the character or its
          // name is missing.
          String name = profile != null && profile.name != null ? profile.name : "小暖";
          String prefix = LangUtils.areEqual(name, "小暖") ? "与小暖通话" : "与" + name + "通话";
          String timeText = prefix + " " + min + ":" + StringHelpers.padStart(String.valueOf(sec));
          // Call items get the id call- plus call_record_id, sender user and kind call, and are
          // never marked spoken.
          item = new SyncedChatItem("call-" + node.get("call_record_id").getAsLong(),
              "user", "call", timeText, createdAt, false, null);
        } else {
          JsonElement messageIdElem = node.get("message_id");
          if (messageIdElem != null) {
            long messageId = messageIdElem.getAsLong();
            JsonElement clientIdElem = node.get("client_message_id");
            if (clientIdElem instanceof JsonNull) clientIdElem = null;
            String clientId = clientIdElem != null ? clientIdElem.getAsString() : null;
            // A missing or null client_message_id falls back to message- plus message_id. Sender
            // defaults to assistant, text to empty and spoken to false.
            if (clientId == null) clientId = "message-" + messageId;
            JsonElement senderElem = node.get("sender");
            String sender = senderElem != null ? senderElem.getAsString() : null;
            if (sender == null) sender = "assistant";
            JsonElement textElem = node.get("text");
            if (textElem instanceof JsonNull) textElem = null;
            String text = textElem != null ? textElem.getAsString() : null;
            if (text == null) text = "";
            JsonElement spokenElem = node.get("spoken");
            if (spokenElem instanceof JsonNull) spokenElem = null;
            boolean spoken = spokenElem != null && spokenElem.getAsBoolean();
            JsonElement replyBatchElem = node.get("reply_batch_id");
            if (replyBatchElem instanceof JsonNull) replyBatchElem = null;
            String replyBatch = replyBatchElem != null ? replyBatchElem.getAsString() : null;
            item = new SyncedChatItem(clientId, sender, kind, text, createdAt, spoken, replyBatch);
          } else {
            item = null;
          }
        }
        if (item != null) result.add(item);
      }
      return result;
    }
  }

  /**
   * Static helper that works through the repository passed in. It always clears for the default
   * character, because it resolves a null id. Like fetchTimeline, it throws if the device hash is
   * still null after loading, and a non-success status throws as well.
   */
  public static void clearVisibleChat(@NonNull ChatRepository chatRepository) throws java.io.IOException {
    String accessToken = chatRepository.getAccessToken();
    if (accessToken == null) return;
    PelsaRenCore.INSTANCE.loadDeviceHash(chatRepository.context);
    String deviceHash = PelsaRenCore.deviceHash;
    if (deviceHash == null) {
      throw new IllegalStateException("Required value was null.".toString());
    }
    String resolvedCharacterId = chatRepository.resolveCharacterId(null);

    Map<String, Object> body = MapFactory.mapOf(
        new KeyValue("device_hash", deviceHash),
        new KeyValue("character_id", resolvedCharacterId));
    RequestBuilder2 requestBuilder2 = new RequestBuilder2();
    requestBuilder2.url(StringHelpers.trimEnd(StringHelpers.trim("https://api.service.example").toString(), '/') + "/api/chat/v2/clear-visible");
    requestBuilder2.header("Authorization", "Bearer " + accessToken);
    Request request = IdGenerator.buildRequest(chatRepository.gson.toJson(body), JSON_MEDIA_TYPE, requestBuilder2, "POST");
    try (Response response = chatRepository.httpClient.newCall(request).execute()) {
      if (!response.isSuccessful()) {
        throw new IllegalStateException("clear visible chat http " + response.code);
      }
    }
  }

  /**
   * 获取角色 ID：优先使用去除首尾空白后的传入值，为空白时使用默认角色 ID。
   */
  @NonNull
  public String resolveCharacterId(@Nullable String characterId) {
    // 确保角色注册表已加载
    CharacterRegistry.loadFromAssets(context);

    // The registry is loaded on every call, before the id is trimmed. A null, empty or
    // whitespace-only id resolves to the default, so two spaces give the default id and " a1 "
    // gives "a1".
    String text = characterId != null ? StringHelpers.trim(characterId).toString() : null;
    if (text == null) text = "";
    if (StringHelpers.isBlank(text)) {
      text = ActivityUtilsKt.getDefaultCharacterId(context);
    }
    return text;
  }

  /**
   * 获取当前访问令牌。
   */
  @Nullable
  private String getAccessToken() {
    // Reads the token straight from the private auth preferences, not through
    // PelsaRenCore.getAuthToken, which sendChat uses.
    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(
        "pelsaren_auth_production", Context.MODE_PRIVATE);
    String accessToken = sharedPreferences.getString("access_token", null);
    if (accessToken == null) return null;

    // A token that is empty after trimming counts as absent, so callers skip their request.
    String trimmed = StringHelpers.trim(accessToken).toString();
    return trimmed.length() > 0 ? trimmed : null;
  }
}
