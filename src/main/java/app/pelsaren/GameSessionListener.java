/*
 * Reacts to game-profile changes on the overlay service. A null profile ends the session: the turn
 * ends, game ids and contexts are cleared, the overlay refreshes, and the moment probe returns to
 * the default adapter. A non-null profile posts an overlay action, wipes every piece of
 * per-session probe state, chooses an adapter by the trimmed game id, applies a cached or built-in
 * strategy, and starts a background cache fill. Both paths then ensure the call audio route and
 * reconnect the voice session only when the session key has changed.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class GameSessionListener implements ValueCallback<GameProfile2> {
    public final CompanionOverlayService overlayService;
    public GameSessionListener(CompanionOverlayService overlayService) {
        this.overlayService = overlayService;
    }
    @Override
    public final void onValue(GameProfile2 gameProfile) {
        GameProfile2 gameProfile2 = gameProfile;
        // Action code handed to OverlayActionRunnable for a non-null profile.
        int id = 6;
        // A null profile is handled as the end of the game session, tagged "game-session-end".
        if (gameProfile2 == null) {
            this.overlayService.onTurnEnded("game-session-end");
            this.overlayService.currentGameId = null;
            CompanionOverlayService service = this.overlayService;
            if (service.lastTurnContext != null) service.lastTurnContext = null;
            this.overlayService.lastGameContext = null;
            this.overlayService.refreshOverlayVisibility();
        }
        if (gameProfile2 != null) {
            CompanionOverlayService service = this.overlayService;
            service.mainHandler.post(new OverlayActionRunnable(service, id));
        }
        // gameMomentController must be set before this callback runs; otherwise the callback ends
        // with an exception.
        GameMomentProbe probe = this.overlayService.gameMomentController;
        if (probe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameMomentController");
            throw null;
        }
        // On session end the probe goes back to the default adapter, and the state gate takes that
        // adapter's thresholds before it is reset.
        if (gameProfile2 == null) {
            probe.lastDecision = null;
            probe.selector = DefaultAdapter.DEFAULT;
            DefaultAdapter defaultAdapter = DefaultAdapter.DEFAULT;
            probe.policyResolver.getClass();
            GateCandidate candidate = GateCandidate.NONE;
            StateGate stateGate = probe.stateGate;
            CandidateGateThresholds thresholds = probe.selector.getConfig();
            stateGate.getClass();
            stateGate.thresholds = thresholds;
            stateGate.reset();
            probe.clearSessionState();
        } else {
            // A single timestamp is read so that the buffer's lastUpdatedMillis and the signal
            // gate's window start match.
            long now = System.currentTimeMillis();
            probe.lastDecision = null;
            probe.pendingDecision = null;
            probe.buffer.reset();
            probe.buffer.lastUpdatedMillis = now;
            // The pacer returns to NORMAL pace with no streak, no pending pace and a fresh poll
            // schedule.
            Pacer pacer = probe.pacer;
            pacer.streakCount = 0;
            pacer.streakStartMillis = 0L;
            pacer.lastSample = null;
            pacer.lastShiftMillis = 0L;
            pacer.lastReason = "none";
            pacer.sinceMillis = 0L;
            pacer.pendingPace = null;
            pacer.pace = PaceLevel.NORMAL;
            pacer.rushed = false;
            pacer.idle = false;
            PollSchedulePolicy policy = new PollSchedulePolicy();
            pacer.getClass();
            pacer.schedule = policy;
            probe.cache.invalidateAll();
            SignalHistory history = probe.history;
            synchronized (history) {
                history.entries.clear();
            }
            probe.pendingAlbum = null;
            probe.activeAlbum = "builtin";
            probe.expiresAtMs = 0L;
            probe.fetchedAtMs = 0L;
            probe.targetRevision += 1L;
            SignalGate signalGate = probe.signalGate;
            signalGate.windowStartMs = null;
            signalGate.hits = 0;
            signalGate.lastHitMs = 0L;
            signalGate.fired = false;
            signalGate.windowStartMs = now;
            SessionResolver resolver = probe.resolver;
            synchronized (resolver) {
                resolver.session = null;
                resolver.count = 0;
            }
            probe.inMatch = false;
            probe.rules.getClass();
            AdapterTable adapters = Registry.adapters;
            String rawId = gameProfile2.id;
            ChatSource adapter;
            // Unknown or blank game ids fall back to the default adapter.
            if (rawId != null) {
                // Surrounding whitespace is trimmed, so " kxxl " looks up "kxxl". An id that is
                // empty after trimming falls back to the default adapter.
                String trimmedId = StringUtils.trim(rawId).toString();
                if (trimmedId != null) {
                    if (trimmedId.length() <= 0) {
                        trimmedId = null;
                    }
                    if (trimmedId != null) {
                        // An id that is not in the registry also falls back to
                        // DefaultAdapter.DEFAULT.
                        adapter = (GameProfile) Registry.adapters.get(trimmedId);
                        if (adapter == null) {
                            adapter = DefaultAdapter.DEFAULT;
                        }
                    } else {
                        adapter = DefaultAdapter.DEFAULT;
                    }
                } else {
                    adapter = DefaultAdapter.DEFAULT;
                }
            } else {
                adapter = DefaultAdapter.DEFAULT;
            }
            probe.selector = adapter;
            probe.policyResolver.getClass();
            GateCandidate candidate = GateCandidate.NONE;
            StateGate stateGate = probe.stateGate;
            // Thresholds are read after the adapter is assigned, so the state gate uses the new
            // game's configuration.
            CandidateGateThresholds thresholds = probe.selector.getConfig();
            stateGate.getClass();
            stateGate.thresholds = thresholds;
            stateGate.reset();
            probe.planCache.clear();
            probe.lastPlan = null;
            // RecentTextWindow keeps its fields statically, so this reset affects every user of
            // those fields.
            RecentTextWindow.lastText = null;
            RecentTextWindow.lastSource = null;
            RecentTextWindow.lastTag = null;
            RecentTextWindow.repeatCount = 0;
            // Only "kxxl" always gets a strategy right away, either cached or built-in, tagged
            // "cache_or_default". Other ids apply a cached strategy only when one parses.
            if (Intrinsics.areEqual(gameProfile2.id, "kxxl")) {
                String gameId = gameProfile2.id;
                String packageName = (String) probe.foregroundSampler2.invoke();
                // Whitespace and any trailing '/' are removed from the base URL before the client
                // is built.
                String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.companion.example").toString(), '/');
                PerceptionPolicyClient comp = new PerceptionPolicyClient(baseUrl);
                String cred = PelsaRenCore.readCredBlob(probe.context, gameId);
                PolicyConfig strategy;
                if (cred != null) {
                    strategy = PerceptionPolicyClient.parsePolicy(cred);
                } else {
                    strategy = null;
                }
                // Without a cached strategy a built-in casual puzzle strategy is used.
                if (strategy == null) {
                    // The built-in strategy expires one hour (3600000 ms) after it is created.
                    long expiresAt = System.currentTimeMillis() + 3600000L;
                    NormalizedVisionRegion board = new NormalizedVisionRegion("board", 0.08F, 0.18F, 0.92F, 0.86F);
                    PollSchedulePolicy schedule = new PollSchedulePolicy();
                    strategy = new PolicyConfig("builtin-casual-puzzle-v1", gameId, "casual", "casual_puzzle", "session_based", expiresAt, 4000L,
                            960, 85, 0.006F, 0.04F, 45000L, 10, 25000L, 8, board, 4, 600L, 480, 70, schedule);
                }
                probe.applyStrategyFrom(strategy, "cache_or_default");
                // The cache fill runs on the probe's scope with the client, the game id, the probe
                // and the foreground package.
                Intrinsics.launch(probe.scope, null, 0, new CacheFillCoroutine(comp, gameId, probe, packageName, (Continuation) null), 3);
            } else {
                String gameId = gameProfile2.id;
                String packageName = (String) probe.foregroundSampler2.invoke();
                String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.companion.example").toString(), '/');
                PerceptionPolicyClient comp = new PerceptionPolicyClient(baseUrl);
                String cred = PelsaRenCore.readCredBlob(probe.context, gameId);
                if (cred != null) {
                    PolicyConfig json = PerceptionPolicyClient.parsePolicy(cred);
                    if (json != null) {
                        probe.applyStrategy(json);
                    }
                }
                Intrinsics.launch(probe.scope, null, 0, new CacheFillCoroutine(comp, gameId, probe, packageName, (Continuation) null), 3);
            }
        }
        // This step runs for null and non-null profiles alike.
        CompanionOverlayService service = this.overlayService;
        service.ensureCallAudioRoute();
        String sessionKey = service.buildSessionKey();
        // A blank key, or the same key as the last authenticated session, leaves the current voice
        // session in place.
        if (StringUtils.isBlank(sessionKey) || Intrinsics.areEqual(sessionKey, service.lastAuthSession)) {
            return;
        }
        // The old session is stopped and cleared, and lastAuthSession is emptied before a new one
        // may start.
        service.stopProactive();
        VoiceSessionClient voiceSessionClient = service.voiceSession;
        if (voiceSessionClient != null) {
            voiceSessionClient.disconnect();
        }
        service.voiceSession = null;
        service.lastAuthSession = "";
        // A new voice session starts only while capture is active and the service is neither
        // restarting nor stopped.
        if (service.captureActive && !service.isRestarting && !service.isServiceStopped) {
            service.startVoiceSession();
        }
    }

}
