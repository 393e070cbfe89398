/*
 * Presentation callback for one companion request, tying a request id on a CompanionStateMachine
 * to a PlaybackEngine. Every method that changes the director locks it and acts only while
 * requestId still equals its activeRequestId, so an outdated task cannot alter a newer request.
 * isReadyToPresent and describeState read the engine's current sprite node under its stateLock.
 * describeState reports the same readiness inputs as text, and getDelayMs returns a fixed 160 ms.
 */
package app.pelsaren;

import android.os.SystemClock;

public final class FramePresentTask implements PresentCallback {

	public final CompanionStateMachine director;
	public final long requestId;
	public final PlaybackEngine engine;
	public final OutfitSpeechEntry speechEntry;
	public final boolean welcome;
	/**
	 * Elapsed-realtime timestamp that describeState subtracts from SystemClock.elapsedRealtime(),
	 * so it must come from that clock.
	 */
	public final long startedAt;

	public FramePresentTask(CompanionStateMachine companionStateMachine, long j, PlaybackEngine playbackEngine, OutfitSpeechEntry outfitSpeechEntry, boolean z, long j2) {
		this.director = companionStateMachine;
		this.requestId = j;
		this.engine = playbackEngine;
		this.speechEntry = outfitSpeechEntry;
		this.welcome = z;
		this.startedAt = j2;
	}

	@Override
	public final void clearReady() {
		CompanionStateMachine companionStateMachine = this.director;
		long j = this.requestId;
		synchronized (companionStateMachine) {
			// Only the still-current, active request may clear readiness.
			if (j == companionStateMachine.activeRequestId && companionStateMachine.active) {
				companionStateMachine.ready = false;
			}
		}
	}

	@Override
	public final boolean isReadyToPresent() {
		boolean isReadyFor;
		PlaybackEngine playbackEngine = this.engine;
		synchronized (playbackEngine.stateLock) {
			SpriteNode spriteNode = (SpriteNode) playbackEngine.nodesById.get(playbackEngine.currentNodeId);
			isReadyFor = false;
			// Not ready without a current node, or when the engine's session gate belongs to
			// another director.
			if (spriteNode == null || playbackEngine.sessionGate != this.director) {
				return false;
			}
			Finishable finishable = playbackEngine.enabledGate;
			// A null enabledGate counts as enabled; a gate returning false leaves the result
			// false.
			if (finishable == null || ((Boolean) finishable.invoke()).booleanValue()) {
				// Rendering, a ready surface and no hardware stall are all required.
				if (!playbackEngine.rendering || !playbackEngine.surfaceReady || playbackEngine.hwStalled) {
					return false;
				}
				OutfitSpeechEntry outfitSpeechEntry = this.speechEntry;
				// Once the speech entry accepts the current frame and state, the director is asked
				// about the entry's talk name instead of the sprite state.
				String str = outfitSpeechEntry != null && outfitSpeechEntry.isReadyFor(spriteNode.clipFrameIndex, spriteNode.state) ? outfitSpeechEntry.talkName : spriteNode.state;
				CompanionStateMachine companionStateMachine = this.director;
				long j = this.requestId;
				// The engine's active session epoch must also still equal its current epoch.
				if (companionStateMachine.canContinue(j, str) && playbackEngine.activeSessionEpoch == playbackEngine.sessionEpoch.get()) {
					// With a speech entry, readiness follows that entry alone. Without one, a
					// welcome task needs phrase_welcome and any other task needs a talk_ state,
					// which other talk_ states meet from frame 0; e.g. talk_everyday at frame 10
					// is not ready.
					if (outfitSpeechEntry != null) {
						if (outfitSpeechEntry.isReadyFor(spriteNode.clipFrameIndex, spriteNode.state)) {
							isReadyFor = true;
						}
					} else if ((this.welcome ? RuntimeHelpers.areEqual(spriteNode.state, "phrase_welcome") : StringExt.startsWith(spriteNode.state, "talk_", false))
							&& spriteNode.clipFrameIndex >= (RuntimeHelpers.areEqual(spriteNode.state, "talk_everyday") ? 11 : 0)) {
						// Everyday talk clips are only presentable from frame 11 on.
						isReadyFor = true;
					}
				}
			}
		}
		return isReadyFor;
	}

	@Override
	public final void setSessionOpen(boolean z) {
		this.engine.sessionOpen = z;
	}

	@Override
	public final void close() {
		CompanionStateMachine companionStateMachine = this.director;
		long j = this.requestId;
		synchronized (companionStateMachine) {
			if (j == companionStateMachine.activeRequestId) {
				// Records whether the request was speaking uninterrupted (active, not suspended,
				// not paused) before clearing its flags. paused itself is left unchanged.
				companionStateMachine.speaking = companionStateMachine.active && !companionStateMachine.suspended && !companionStateMachine.paused;
				companionStateMachine.active = false;
				companionStateMachine.ready = false;
				companionStateMachine.suspended = false;
				companionStateMachine.muted = false;
				companionStateMachine.awaitingReply = false;
				companionStateMachine.welcomePending = false;
			}
		}
	}

	@Override
	public final void markMuted() {
		CompanionStateMachine companionStateMachine = this.director;
		long j = this.requestId;
		synchronized (companionStateMachine) {
			// Muting applies only to the current, still-active request.
			if (j == companionStateMachine.activeRequestId && companionStateMachine.active) {
				companionStateMachine.muted = true;
			}
		}
	}

	@Override
	public final String describeState() {
		String str;
		PlaybackEngine playbackEngine = this.engine;
		synchronized (playbackEngine.stateLock) {
			SpriteNode spriteNode = (SpriteNode) playbackEngine.nodesById.get(playbackEngine.currentNodeId);
			String spriteNode2 = spriteNode != null ? spriteNode.state : null;
			Integer valueOf = spriteNode != null ? Integer.valueOf(spriteNode.clipFrameIndex) : null;
			String str2 = playbackEngine.currentState;
			long elapsedRealtime = SystemClock.elapsedRealtime() - this.startedAt;
			boolean z = playbackEngine.hwStalled;
			boolean z2 = playbackEngine.surfaceReady;
			boolean z3 = playbackEngine.activeSessionEpoch == playbackEngine.sessionEpoch.get();
			Boolean bool = null;
			if (spriteNode != null) {
				OutfitSpeechEntry outfitSpeechEntry = this.speechEntry;
				bool = this.director.canContinue(this.requestId, outfitSpeechEntry != null && outfitSpeechEntry.isReadyFor(spriteNode.clipFrameIndex, spriteNode.state) ? outfitSpeechEntry.talkName : spriteNode.state);
			}
			// Diagnostic line: presentHold shows hwStalled, surfaceCurrent shows the epoch check,
			// and directorReady is null when there is no current node.
			str = "state=" + spriteNode2 + " frame=" + valueOf + " target=" + str2 + " preparationMs=" + elapsedRealtime + " presentHold=" + z + " surfaceReady=" + z2 + " surfaceCurrent=" + z3 + " directorReady=" + bool;
		}
		return str;
	}

	@Override
	public final void markSuspended() {
		CompanionStateMachine companionStateMachine = this.director;
		long j = this.requestId;
		synchronized (companionStateMachine) {
			if (j == companionStateMachine.activeRequestId && companionStateMachine.active) {
				// Suspending also mutes, so a later close sees both flags set.
				companionStateMachine.suspended = true;
				companionStateMachine.muted = true;
			}
		}
	}

	@Override
	public final long getDelayMs() {
		// Fixed 160 ms for every task.
		return 160L;
	}
}
