/*
 * Coroutine body that gathers inputs for a wardrobe token check and returns the result of
 * CatalogRepository.verifyWardrobeToken. The lease and catalog strings come from the release JSON.
 * The public-key hash, the challenge and the verifier come from the session repository. The
 * session, release, clock, device id, expiry and forceRefresh are captured at construction. The
 * body never suspends, so the verifier's result is returned directly.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Map;

public final class LeaseRefresher extends SuspendLambda implements TwoArgFunction {
    public final SessionRepository sessionRepository;
    public final com.google.gson.JsonObject releaseJson;
    public final WardrobeSession session;
    public final WardrobeRelease release;
    public final long clockMillis;
    public final String deviceId;
    public final long expiresAt;
    public final boolean forceRefresh;
    public LeaseRefresher(SessionRepository repository, com.google.gson.JsonObject releaseJson, WardrobeSession session, WardrobeRelease release, long clockMillis, String deviceId, long expiresAt, boolean forceRefresh, Continuation continuation2) {
        super(2, continuation2);
        this.sessionRepository = repository;
        this.releaseJson = releaseJson;
        this.session = session;
        this.release = release;
        this.clockMillis = clockMillis;
        this.deviceId = deviceId;
        this.expiresAt = expiresAt;
        this.forceRefresh = forceRefresh;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch copies every captured value into a new instance so it has its own state.
        return new LeaseRefresher(this.sessionRepository, this.releaseJson, this.session, this.release, this.clockMillis, this.deviceId, this.expiresAt, this.forceRefresh, continuation2);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LeaseRefresher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SessionRepository repository = this.sessionRepository;
        CatalogRepository verifier = repository.getClock();
        com.google.gson.JsonObject json = this.releaseJson;
        // The lease and catalog are read from releaseJson by member name.
        String lease = HashUtils.memberAsString(json, "lease", "getAsString(...)");
        String catalog = HashUtils.memberAsString(json, "catalog", "getAsString(...)");
        WardrobeSession session = this.session;
        WardrobeRelease release = this.release;
        String map = repository.getSigner().getPublicKeyHash();
        long clock = this.clockMillis;
        // String.valueOf turns a null challenge into the text "null" instead of throwing.
        String challenge = String.valueOf(repository.getChallengeStore().get());
        String device = this.deviceId;
        long expiry = this.expiresAt;
        int i = 512;
        // The repository's clock object is passed as the verifier. The flag before forceRefresh is
        // fixed at false, while forceRefresh itself passes through from the caller.
        return CatalogRepository.verifyWardrobeToken(verifier, lease, catalog, session, release, map, clock, challenge, device, expiry, false, this.forceRefresh, i);
    }

}
