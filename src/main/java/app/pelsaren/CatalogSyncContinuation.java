/*
 * Coroutine body that runs one wardrobe-token check in CatalogRepository, using values captured at
 * construction. invoke builds a fresh copy bound to the given completion through create and starts
 * it at once. invokeSuspend rethrows a failed resume result, then reads the preparation and
 * catalog strings from the JSON object. It passes them to verifyWardrobeToken together with the
 * stored session, release, public key hash, timestamp and ids.
 */
package app.pelsaren;

import java.util.Map;

public final class CatalogSyncContinuation extends SuspendLambda implements TwoArgFunction {
    public final InstallationId clock;
    public final long timestamp;
    public final String gameId;
    public final String sessionId;
    public final Map params;
    public final com.google.gson.JsonObject values;
    public final WardrobeRelease repo;
    public final WardrobeSession settings;

    public CatalogSyncContinuation(Map map, com.google.gson.JsonObject jsonObjectNode, WardrobeRelease wardrobeRelease, WardrobeSession wardrobeSession, InstallationId clock, long timestamp, String gameId, String sessionId, Continuation continuation) {
        super(2, continuation);
        this.params = map;
        this.values = jsonObjectNode;
        this.repo = wardrobeRelease;
        this.settings = wardrobeSession;
        this.clock = clock;
        this.timestamp = timestamp;
        this.gameId = gameId;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CatalogSyncContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CatalogSyncContinuation(this.params, this.values, this.repo, this.settings, this.clock, this.timestamp, this.gameId, this.sessionId, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result from the resumed step is rethrown here, before any repository work
        // starts.
        ResultSupport.throwOnFailure(result);
        // The trailing arguments 0L, true, false and 1280 are the same on every call, so only the
        // captured fields differ between runs.
        return CatalogRepository.verifyWardrobeToken(new CatalogRepository(this.params), HashUtils.stringField(this.values, "preparation", "getAsString(...)"), HashUtils.stringField(this.values, "catalog", "getAsString(...)"), this.settings, this.repo, this.clock.getPublicKeyHash(), this.timestamp, this.gameId, this.sessionId, 0L, true, false, 1280);
    }
}
