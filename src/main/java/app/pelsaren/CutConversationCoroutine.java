/*
 * Sends one POST to the server's conversation cut endpoint for a character, with a reason and an
 * optional game id, as a coroutine body. create copies the five captured strings into a new
 * instance bound to the given continuation, and invoke builds one and runs invokeSuspend.
 * invokeSuspend has no suspension point, so the whole request runs on whichever thread executes
 * it. A non-success status or an Exception while sending or reading is logged under the
 * ConversationHistory tag and not thrown.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.json.JSONObject;

public final class CutConversationCoroutine extends SuspendLambda implements mr0 {
    /**
     * Only gameId is checked for null below; the other four are passed to d10.o before use.
     */
    public final String baseUrl;
    public final String token;
    public final String reason;
    public final String gameId;
    public final String characterId;

    /**
     * Argument order is base URL, access token, reason, game id, character id.
     */
    public CutConversationCoroutine(String str, String str2, String str3, String str4, String str5, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
        this.token = str2;
        this.reason = str3;
        this.gameId = str4;
        this.characterId = str5;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CutConversationCoroutine(this.baseUrl, this.token, this.reason, this.gameId, this.characterId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend's result is dropped and tq2.a is returned, but because the body never
        // suspends the request has already finished here.
        CutConversationCoroutine coroutine = (CutConversationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        tq2 unit = tq2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            s21.i1(result);
            ApiClient4 apiClient = new ApiClient4(this.baseUrl);
            String accessToken = this.token;
            d10.o(accessToken, "accessToken");
            String reason = this.reason;
            d10.o(reason, "reason");
            String characterId = this.characterId;
            d10.o(characterId, "characterId");
            // reason and character_id are always in the body; game_id is added further down only
            // when the processed gameId is non-empty.
            JSONObject json = new JSONObject().put("reason", reason).put("character_id", characterId);
            String gameId = this.gameId;
            if (gameId != null) {
                gameId = yi2.o1(gameId).toString();
            }
            String body = "";
            // A null gameId becomes "", so null and empty take the same path: gameId null gives
            // "", length 0, and no game_id key.
            if (gameId == null) {
                gameId = "";
            }
            if (gameId.length() > 0) {
                json.put("game_id", gameId);
            }
            t42 builder = new t42();
            // The path is appended directly to baseUrl as given.
            builder.g(apiClient.baseUrl + "/api/conversation/cut");
            String payload = json.toString();
            d10.n(payload, "toString(...)");
            builder.f("POST", lq2.C(payload, apiClient.jsonMediaType));
            builder.a("Authorization", "Bearer " + accessToken);
            oa request = builder.b();
            try {
                n62 response = apiClient.httpClient.b(request).f();
                // The response is closed on every path, passing along any failure from reading it.
                try {
                    p62 responseBody = response.g;
                    String responseText = null;
                    if (responseBody != null) {
                        responseText = responseBody.p();
                    }
                    if (responseText != null) {
                        body = responseText;
                    }
                    // On a non-success status only a warning with the code and the body text is
                    // logged; the caller is not told.
                    if (!response.l()) {
                        AppLog.warn("ConversationHistory", "cut failed reason=" + reason + " code=" + response.d + " body=" + body);
                    } else {
                        Object cutResult;
                        try {
                            // A body that is not JSON, or has no boolean cut field, does not reach
                            // the outer Exception handler: optBoolean falls back to false, and a
                            // parse failure goes through s21.B, with any s62 result replaced by
                            // false before the cast.
                            cutResult = Boolean.valueOf(new JSONObject(body).optBoolean("cut", false));
                        } catch (Throwable failure) {
                            cutResult = s21.B(failure);
                        }
                        if (cutResult instanceof s62) {
                            cutResult = Boolean.FALSE;
                        }
                        ((Boolean) cutResult).booleanValue();
                        yi2.Q0(gameId);
                    }
                } catch (Throwable failure) {
                    wa2.q(response, failure);
                    throw failure;
                }
                wa2.q(response, null);
            } catch (Exception e) {
                AppLog.warn("ConversationHistory", "cut exception reason=" + reason);
            }
            return tq2.a;
        } catch (Throwable thrown) {
            // Whatever escapes, including an Error from the request block, is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
