/*
 * Tracks which game is in the foreground and publishes it as the provider in ListenerRegistry2.
 * Signals arrive through onGameForeground for a known package, or through refreshForeground, which
 * polls foreground packages when usage-stats access is allowed; both end in enterGame,
 * syncProvider or clearCurrent. enterGame always sets the held game and records it in
 * GameEntryLog, but only unconfirmed entries that pass the repeat checks reach the welcome flow on
 * the host overlay service. cooldownStartMs times an exit grace period and is reset to zero
 * whenever the held game is reaffirmed or ends.
 */
package app.pelsaren

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.lorlenix.pelsaren.overlay.CompanionOverlayService

class GameSessionTracker(context: Context) {
    /**
     * Application context, used for every system-service, resolver and log call so the tracker
     * never holds a shorter-lived context.
     */
    @JvmField val appContext: Context = context.applicationContext

    private companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms; re-entering the same game id or package within this
         * window after an accepted entry skips the welcome.
         */
        private const val ENTER_COOLDOWN_MS = 30 * 60 * 1000L
        /**
         * Grace before ending the session when an unrelated launcher replaces the held game.
         */
        private const val LAUNCHER_EXIT_GRACE_MS = 3_000L
        /**
         * Grace used for every other loss of evidence for the held game.
         */
        private const val RESOLVED_EXIT_GRACE_MS = 15_000L
    }

    /**
     * Held game; null means no session, and clearCurrent then also clears the provider.
     */
    private var current: GameProfile2? = null
    /**
     * Zero means no grace period is running; otherwise the time the held game first lacked
     * evidence.
     */
    private var cooldownStartMs = 0L
    /**
     * Time, id and package of the last entry that reached the welcome flow, read by enterGame's
     * repeat checks.
     */
    private var lastAcceptedMs = 0L
    private var lastGameId: String? = null
    private var lastPackage: String? = null
    /**
     * enterGame treats a non-null host as CompanionOverlayService.
     */
    var host: ScopedLifecycle? = null

    /**
     * Rejects blank, game-host, uninstalled and ineligible packages; a profile with the held id
     * only resyncs the provider, and any other enters with confirmed = true, which records the
     * entry without a welcome.
     */
    fun onGameForeground(packageName: String) {
        val ctx = appContext
        val pn = packageName.trim()
        if (pn.isEmpty() || PackageFilters.isGameHost(pn) ||
            !isInstalled(ctx, pn)
        ) {
            return
        }
        if (LaunchEligibility.isEligible(ctx, packageName) != true) return

        val game = profileFor(ctx, packageName)
        if (current?.id == game.id) {
            syncProvider()
            return
        }
        enterGame(game, packageName, confirmed = true)
    }

    /**
     * Polled decision: without usage-stats access the session ends; otherwise the cases below run
     * in order, and the first that applies returns.
     */
    fun refreshForeground() {
        val ctx = appContext
        val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val opMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName)
        }
        if (opMode != AppOpsManager.MODE_ALLOWED) {
            clearCurrent()
            return
        }

        // Resolver set-up comes before any resolve request or loadInfo call below.
        GamePackageResolver.init(ctx)
        val ownIds = setOf(ctx.packageName)
        val playable = PackageFilters.foregroundPackages(ctx, ownIds)
        // The primary package is dropped when it is this app itself.
        val pkg = playable.primary?.takeIf { it !in ownIds }
        val hostPackage = playable.secondary(ownIds)
        val pkgInstalled = pkg != null && isInstalled(ctx, pkg)
        // When both slots name the same package, the earlier install check is reused.
        val hostPackageInstalled = hostPackage != null &&
            (if (hostPackage == pkg) pkgInstalled else isInstalled(ctx, hostPackage))
        // loadInfo below can still return null for a package whose resolve was only just
        // requested.
        if (pkg != null) GamePackageResolver.requestResolveIfNeeded(pkg)
        if (hostPackage != null) GamePackageResolver.requestResolveIfNeeded(hostPackage)

        val entryHint = pkg?.let { GamePackageResolver.loadInfo(it) }
        val hostHint = hostPackage?.let { GamePackageResolver.loadInfo(it) }
        val now = System.currentTimeMillis()

        // A game host drawn over a held game keeps the session and cancels any grace period.
        if (current != null && pkg != null && PackageFilters.isGameHost(pkg)) {
            cooldownStartMs = 0L
            "game-host-overlay raw=$pkg"
            if (current != null) syncProvider()
            return
        }

        // A game host in front with no game yet: fall back to the most recent regular game.
        val hostCandidate = pkg ?: hostPackage
        // Picks the newest of the last five logged games whose id is neither "cls:" nor "marked:";
        // it enters as confirmed, so no welcome is shown.
        if (current == null && hostCandidate != null && PackageFilters.isGameHost(hostCandidate) &&
            LaunchEligibility.isEligible(ctx, hostCandidate) == true
        ) {
            val hostedEntry = GameEntryLog.recentGames(ctx, 5).asSequence()
                .map { it.profile }
                .firstOrNull { profile ->
                    !profile.id.startsWith("cls:") && !profile.id.startsWith("marked:")
                }
            if (hostedEntry != null) {
                cooldownStartMs = 0L
                "game-host-recent:$hostCandidate"
                enterGame(hostedEntry, null, confirmed = true)
                return
            }
        }

        // A profile for the front package wins over all held-game logic below.
        if (entryHint != null) {
            cooldownStartMs = 0L
            if (current?.id != entryHint.id) enterGame(entryHint, pkg, confirmed = false) else syncProvider()
            return
        }

        val held = current
        if (held != null) {
            // No foreground packages at all keeps the held game.
            if (pkg == null && hostPackage == null) {
                cooldownStartMs = 0L
                syncProvider()
                return
            }
            // The secondary package still resolves to the held game and the foreground app does not contradict it.
            val sameGameEvidence = hostHint?.id == held.id &&
                (pkg?.let { candidate ->
                    when {
                        candidate.contains("launcher", ignoreCase = true) -> false
                        PackageFilters.isGameHost(candidate) -> true
                        else -> {
                            val resolved = GamePackageResolver.loadInfo(candidate)
                            if (resolved != null) {
                                resolved.id == held.id
                            } else {
                                held.id.startsWith("cls:") &&
                                    held.id.removePrefix("cls:").let { classPackage ->
                                        candidate == classPackage ||
                                            LaunchEligibility.isEligible(ctx, classPackage) == true
                                    }
                            }
                        }
                    }
                } ?: true)
            if (sameGameEvidence) {
                cooldownStartMs = 0L
                syncProvider()
                return
            }
            // Second chance for non-launcher fronts: a matching secondary alone, or a front
            // package equal to the held "cls:" package, keeps the game.
            if (pkg == null || !pkg.contains("launcher", ignoreCase = true)) {
                val heldMatches = hostHint?.id == held.id ||
                    (held.id.startsWith("cls:") &&
                        held.id.removePrefix("cls:").let { classPackage ->
                            pkg == classPackage
                        })
                if (heldMatches) {
                    cooldownStartMs = 0L
                    syncProvider()
                    return
                }
            }
            // Leaving for a launcher that is unrelated to the held game ends the session sooner.
            val graceMs = if (pkg != null && pkg.contains("launcher", ignoreCase = true) &&
                hostHint?.id != held.id
            ) {
                LAUNCHER_EXIT_GRACE_MS
            } else {
                RESOLVED_EXIT_GRACE_MS
            }
            if (cooldownStartMs == 0L) cooldownStartMs = now
            if (now - cooldownStartMs < graceMs) {
                syncProvider()
            } else {
                cooldownStartMs = 0L
                clearCurrent()
            }
            return
        }

        // No held game from here: a launcher in front never starts one.
        if (pkg != null && !pkg.contains("launcher", ignoreCase = true)) {
            if (hostHint != null && !pkg.contains("launcher", ignoreCase = true)) {
                // A game host in front of a resolved secondary enters the secondary's profile.
                if (PackageFilters.isGameHost(pkg)) {
                    cooldownStartMs = 0L
                    enterGame(hostHint, hostPackage, confirmed = false)
                    return
                }
                if (GamePackageResolver.loadInfo(pkg)?.id == hostHint.id) {
                    cooldownStartMs = 0L
                    enterGame(hostHint, hostPackage, confirmed = false)
                    return
                }
            }
            if (hostPackage != null && hostPackageInstalled && !pkg.contains("launcher", ignoreCase = true) &&
                (pkg == hostPackage || PackageFilters.isGameHost(pkg))
            ) {
                cooldownStartMs = 0L
                // An installed secondary package with no profile behind a game host gets a
                // synthesized "marked:" profile keyed by its package name; behind any other app it
                // enters below only when eligible.
                enterGame(
                    GameProfile2("marked:$hostPackage", hostPackage, setOf(hostPackage), emptyList(), null),
                    hostPackage,
                    confirmed = false
                )
                return
            }
            // Fallback for an eligible, installed, non-host secondary, entered through profileFor.
            if (hostPackage != null) {
                val trimmed = hostPackage.trim()
                if (trimmed.isNotEmpty() && !PackageFilters.isGameHost(trimmed) && isInstalled(ctx, trimmed) &&
                    LaunchEligibility.isEligible(ctx, hostPackage) == true &&
                    !pkg.contains("launcher", ignoreCase = true)
                ) {
                    PackageFilters.isGameHost(pkg)
                    cooldownStartMs = 0L
                    enterGame(profileFor(ctx, hostPackage), hostPackage, confirmed = false)
                }
            }
        }
    }

    /**
     * Calls setProvider only when the registry holds a different id.
     */
    private fun syncProvider() {
        val g = current ?: return
        if (ListenerRegistry2.currentProvider?.id != g.id) {
            ListenerRegistry2.setProvider(g)
        }
    }

    /**
     * The held game, provider and entry log update before any repeat check, so suppressed entries
     * still change the session.
     */
    private fun enterGame(game: GameProfile2, packageName: String?, confirmed: Boolean) {
        val now = System.currentTimeMillis()
        val prevId = current?.id
        current = game
        ListenerRegistry2.setProvider(game)
        GameEntryLog.recordEntry(appContext, game.id, packageName)
        val logicalPackage = packageName?.trim().orEmpty()
        val classSelection = prevId?.takeIf { it.startsWith("cls:") }?.removePrefix("cls:")
        // Checks run in order; confirmed entries stop first. Example: entering game "x" twice, ten
        // minutes apart, unconfirmed: the second hits "cooldown" (600,000 < 1,800,000).
        val entryStatus = when {
            confirmed -> "suppressed-entry"
            prevId == game.id -> "already-in-game"
            lastGameId == game.id && now - lastAcceptedMs < ENTER_COOLDOWN_MS -> "cooldown"
            logicalPackage.isNotEmpty() && classSelection == logicalPackage -> "same-package"
            logicalPackage.isNotEmpty() &&
                lastPackage == logicalPackage &&
                now - lastAcceptedMs < ENTER_COOLDOWN_MS -> "cooldown"
            else -> null
        }
        if (entryStatus != null) {
            return
        }
        // Only entries that reach here refresh the repeat-check fields.
        lastAcceptedMs = System.currentTimeMillis()
        lastGameId = game.id
        lastPackage = packageName?.trim()?.takeIf(String::isNotEmpty)
        val currentHost = host
        if (currentHost != null) {
            val event = AutoEvent(game, game.welcomeMessage)
            // The host is the overlay service.
            val service = currentHost as CompanionOverlayService
            val handler = service.handler
            // A welcome stops the active bubble, capture and playback, then posts the welcome and
            // schedules its timeout after 45 seconds.
            if (event.type == AutoEventType.GAME_WELCOME) {
                service.stopActiveBubble("game-welcome")
                service.welcomeGameId = event.game.id
                service.welcomeDismissed = false
                service.resetWelcomeBubble()
                service.welcomeActive = true
                service.captureActive = false
                handler.removeCallbacks(service.captureRunnable)
                val welcomeTimeout = service.welcomeTimeout
                // Removing the previous timeout first leaves at most one pending from this path.
                handler.removeCallbacks(welcomeTimeout)
                service.captureSession?.stop("capture-stopped")
                if (service.playbackManager.isPlaying()) {
                    service.playbackManager.stop(false)
                }
                handler.post { service.showGameWelcome(event) }
                handler.postDelayed(welcomeTimeout, 45_000L)
                service.updateOverlayState()
            } else if (!service.playbackManager.isPlaying()) {
                handler.post { service.showOverlayEvent(event) }
            }
        }
    }

    /**
     * Clearing with no held game does nothing and leaves the provider untouched.
     */
    private fun clearCurrent() {
        current ?: return
        current = null
        ListenerRegistry2.setProvider(null)
    }

    /** The held game, or null. */
    val currentGame: GameProfile2?
        get() = current

    fun clearSession() = clearCurrent()

    fun beginSession(game: GameProfile2, packageName: String?, confirmed: Boolean) = enterGame(game, packageName, confirmed)

    /** Ends the held game when it was entered through [packageName] (its packages or its "cls:" id). */
    fun endSession(packageName: String) {
        val held = current ?: return
        val pn = packageName.trim()
        // A synthesized "marked:" id for the package also matches.
        if (held.packages.contains(pn) || held.id == "cls:$pn" || held.id == "marked:$pn") {
            cooldownStartMs = 0L
            clearCurrent()
        }
    }

    fun release(packageName: String) = endSession(packageName)

    /**
     * Only a held "cls:" profile for the removed package ends; other profiles containing it stay
     * held.
     */
    fun onPackageRemoved(packageName: String) {
        val removedId = "cls:${packageName.trim()}"
        if (current?.id != removedId) return
        cooldownStartMs = 0L
        clearCurrent()
    }
}
