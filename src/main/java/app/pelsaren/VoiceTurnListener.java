/*
 * Routes the streamed callbacks of one voice turn (recognized text, reply tokens, turn completion,
 * speech audio and errors) into CompanionOverlayService. Most callbacks first compare the captured
 * generation with service.activeTurnStartMs and do nothing once a newer turn has replaced it;
 * onTurnError asks the VoiceCallbackScope gate instead. onAsrResult filters and classifies the
 * transcript, onToken cuts reply tokens into speakable chunks through the textBuffer and
 * errorBuffer of the shared LogBuffer, and onTurnDone flushes what is left. When the LogBuffer has
 * a stream playback in source, local chunk speaking is skipped, the speech callbacks feed that
 * playback instead, and completeTurnOnce ends the turn. onTurnError chooses between a refresh
 * retry, a text-only resend, a quiet abort and a reported failure.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds one turn's captured values; every field is final, but several refer to mutable objects
 * (streamState, asrState, the two BooleanHolders, transcriptBuffer) whose changes made here are
 * seen by every other holder of the same object.
 */
public final class VoiceTurnListener implements TurnListener {
    public final CompanionOverlayService service;
    /**
     * Turn identity: callbacks act only while it equals service.activeTurnStartMs, so starting a
     * newer turn silences this listener.
     */
    public final long generation;
    public final String partialText;
    public final VoiceSessionClient logSink;
    public final String visionText;
    /**
     * Per-turn speech state: id must match the active turn, textBuffer holds token text not yet
     * cut into chunks, errorBuffer holds short chunks waiting to be merged into the next one,
     * entries goes to every speakText call, closed is set by onTurnDone, and a non-null source
     * means stream playback owns the audio.
     */
    public final LogBuffer streamState;
    /**
     * Set on the first non-empty audio chunk, so the first-audio task is posted once for as long
     * as this flag stays set.
     */
    public final BooleanHolder firstChunkFlag;
    public final String textOnlyFallback;
    public final String sessionKey;
    public final byte[] audioData;
    /**
     * Receives every token of the reply, unlike textBuffer, which gives up text as chunks are cut
     * from it.
     */
    public final StringBuilder transcriptBuffer;
    public final boolean retryAllowed;
    public final BooleanHolder sessionFlag;
    /**
     * Shared recovery state: retryCount and turnToken gate the refresh retries in onTurnError, and
     * lastText lets a retried turn recognise a repeated transcript in onAsrResult.
     */
    public final TurnRecoveryState asrState;
    public final boolean allowTextRetry;
    public final VoiceCallbackScope gate;
    /**
     * Cancelled each time a chunk is spoken or the turn completes, and re-posted 800 ms ahead
     * whenever a short fragment is left waiting in errorBuffer.
     */
    public final Runnable timeoutTask;

    /**
     * Stores the arguments by reference; the TaskRunner3 is kept as the Runnable that onToken and
     * onTurnDone post and cancel on mainHandler.
     */
    public VoiceTurnListener(long generation, CompanionOverlayService service, long requestTime, TurnRecoveryState asrState,
            String partialText, VoiceSessionClient logSink, String visionText, String textOnlyFallback, LogBuffer streamState,
            BooleanHolder firstChunkFlag, BooleanHolder sessionFlag, String sessionKey, StringBuilder transcriptBuffer,
            TaskRunner3 timeoutTask, VoiceCallbackScope gate, boolean retryAllowed, boolean allowTextRetry, byte[] audioData) {
        this.generation = generation;
        this.service = service;
        this.asrState = asrState;
        this.partialText = partialText;
        this.logSink = logSink;
        this.visionText = visionText;
        this.textOnlyFallback = textOnlyFallback;
        this.streamState = streamState;
        this.firstChunkFlag = firstChunkFlag;
        this.sessionFlag = sessionFlag;
        this.sessionKey = sessionKey;
        this.transcriptBuffer = transcriptBuffer;
        this.timeoutTask = timeoutTask;
        this.gate = gate;
        this.retryAllowed = retryAllowed;
        this.allowTextRetry = allowTextRetry;
        this.audioData = audioData;
    }

    /**
     * Handles the final transcript. After the stale check it hands the text to the upload preview,
     * then either aborts the turn (filler, echo, duplicate or empty command), acts on a voice
     * command, or passes the text through. Every non-aborting path ends by recording the
     * normalized text in asrState and posting the second timeout task. Command handling is skipped
     * entirely when partialText is non-blank or when a retried turn repeats the last recorded
     * text.
     */
    @Override
    public void onAsrResult(long latencyMs, String requestId, String text) {
        // activeTurnStartMs moves on when a newer turn starts, so a transcript for an older turn
        // is dropped here before it touches any service state.
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        // The capture's preview of the upload (service.currentPhase) waits on this text.
        this.service.onUploadTranscript(this.service.currentPhase, text);
        this.service.scheduleIdleCheck();
        CompanionOverlayService companionOverlayService = this.service;
        Handler handler = companionOverlayService.mainHandler;
        long turnGeneration = this.generation;
        // Posted with variant 1 as soon as a transcript arrives; variant 2 of the same task
        // follows further down, once the text is known to be non-blank.
        handler.post(new OverlayTimeoutTask(turnGeneration, companionOverlayService, 1));
        TurnRecoveryState recoveryState = this.asrState;
        // getClass() only forces a NullPointerException if asrState is null; it has no other
        // effect.
        recoveryState.getClass();
        int retryCount = recoveryState.retryCount;
        String normalizedText = null;
        // Breaking out of this block continues the turn at the recording step below; each abort
        // path instead returns and leaves asrState.lastText unchanged.
        handled:
        {
            String lastText;
            // A retried turn whose text matches the previous attempt skips command handling
            if (retryCount <= 0 || (lastText = recoveryState.lastText) == null
                    || !Intrinsics.areEqual(lastText, TurnRecoveryState.normalize(text))) {
                // A non-blank partialText also skips every filter and command check and sends the
                // turn straight to the recording step.
                String partial = this.partialText;
                if (partial == null || StringUtils.isBlank(partial)) {
                    CompanionOverlayService overlay = this.service;
                    VoiceSessionClient client = this.logSink;
                    String cleaned = overlay.cleanAsrText(text);
                    Intrinsics.areEqual(cleaned, StringUtils.trim(text).toString());
                    // If nothing remains after stripFillers, the turn is aborted, and both the
                    // analytics event and the status carry filler_or_empty with the ASR latency.
                    if (StringUtils.isBlank(VoiceUtils.stripFillers(cleaned))) {
                        PelsaRenCore.INSTANCE.trackAsrAbort(overlay, "filler_or_empty", latencyMs);
                        CompanionOverlayService.sendStatus$default(overlay, "asr", "abort", "filler_or_empty", latencyMs, null, 48);
                        overlay.abortTurn(client, "filler-asr text=" + cleaned + " latencyMs=" + latencyMs);
                        return;
                    }
                    // A non-null reason means the text was judged to come from playback or game
                    // audio; the reason string begins the abort log line.
                    String echoReason = overlay.echoRejectReason(cleaned);
                    if (echoReason != null) {
                        PelsaRenCore.INSTANCE.trackAsrAbort(overlay, "playback_or_game_audio", latencyMs);
                        CompanionOverlayService.sendStatus$default(overlay, "asr", "abort", "playback_or_game_audio", latencyMs, null, 48);
                        overlay.abortTurn(client, echoReason + " text=" + cleaned + " latencyMs=" + latencyMs);
                        return;
                    }
                    // The next steps build commandKey for duplicate detection. The text is
                    // lower-cased with Locale.ROOT so the result does not depend on the device
                    // locale, all whitespace including the ideographic space is removed, and then
                    // ASCII and full-width punctuation is removed; for example "Stop, please!"
                    // becomes "stopplease".
                    String lower = cleaned.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    // Both patterns are compiled anew on each call to this method.
                    Pattern pattern = Pattern.compile("[\\s\\u3000]+");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    String noSpaces = pattern.matcher(lower).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(noSpaces, "replaceAll(...)");
                    Pattern pattern1 = Pattern.compile("[,.!?;:'\"\uff0c\u3002\uff01\uff1f\uff1b\uff1a\u2018\u2019\u201c\u201d~\uff5e\u3001]");
                    Intrinsics.checkNotNullExpressionValue(pattern1, "compile(...)");
                    String noPunctuation = pattern1.matcher(noSpaces).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(noPunctuation, "replaceAll(...)");
                    String commandKey = StringUtils.trim(noPunctuation).toString();
                    // An empty key, as from text made only of spaces and punctuation, skips this
                    // branch and ends in the duplicate_command abort below.
                    if (commandKey.length() != 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The same command again within 5 seconds is treated as a duplicate
                        if (!Intrinsics.areEqual(commandKey, overlay.lastAsrCommand) || currentTimeMillis - overlay.lastAsrCommandAt >= 5000L) {
                            // The key and time are stored only when a command is accepted, so the
                            // 5 s window counts from the last accepted one. The same key at 1000
                            // ms and again at 4000 ms is a duplicate (3000 < 5000), while at 1000
                            // ms and 6000 ms it passes.
                            overlay.lastAsrCommand = commandKey;
                            overlay.lastAsrCommandAt = currentTimeMillis;
                            CompanionOverlayService.sendStatus$default(overlay, "asr", "ok", null, latencyMs, null, 52);
                            overlay.markUserActivity();
                            // Stop phrases are matched against VoiceCommands.stripPunctuation of
                            // the cleaned text rather than against commandKey; the first regex in
                            // stopPhrases that finds a match selects the stop path.
                            String stopText = VoiceCommands.stripPunctuation(cleaned);
                            stopCheck:
                            {
                                if (stopText.length() > 0) {
                                    Iterable stopPatterns = (Iterable) VoiceCommands.stopPhrases;
                                    // The isEmpty test only skips iterating an empty collection;
                                    // with no match, control leaves the stop check through the
                                    // labelled break.
                                    if (!(stopPatterns instanceof Collection) || !((Collection) stopPatterns).isEmpty()) {
                                        Iterator iterator = stopPatterns.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break stopCheck;
                                            }
                                        } while (!((RegexPattern) iterator.next()).nativePattern.matcher(stopText).find());
                                        // The snapshot is taken before stopping so its gamePackage
                                        // still names the game of the session being stopped, which
                                        // is released afterwards.
                                        CompanionSnapshot snapshot = CompanionSession.snapshot(overlay.companionSession);
                                        CompanionSession session = overlay.companionSession;
                                        // The session is stopped only in ON_DEMAND mode or while
                                        // active. The mode check and the stop run under the
                                        // session's monitor, so they happen as one step for any
                                        // code that also locks on the session.
                                        synchronized (session) {
                                            if (session.mode == CompanionMode.ON_DEMAND || session.active) {
                                                session.stop(true);
                                            }
                                            CompanionSession.snapshot(session);
                                        }
                                        String gamePackage = snapshot.gamePackage;
                                        if (gamePackage != null) {
                                            GameSessionTracker eventEngine = overlay.eventEngine;
                                            // If eventEngine has not been set yet, this throws an
                                            // uninitialized-property exception rather than
                                            // skipping the release.
                                            if (eventEngine == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("eventEngine");
                                                throw null;
                                            }
                                            eventEngine.release(gamePackage);
                                        }
                                        snapshot.toString();
                                        // A stop command does not abort the turn; it continues to
                                        // the recording step.
                                        break handled;
                                    }
                                }
                            }
                            // While this app itself is in the foreground, commands are not
                            // classified and the turn simply continues.
                            if (Intrinsics.areEqual(overlay.foregroundPackage(), overlay.getPackageName())) {
                                break handled;
                            }
                            String intentText = VoiceCommands.stripPunctuation(cleaned);
                            CommandIntent intent;
                            // Assist phrases are tested before question phrases, so text matching
                            // both is classified GAME_COMPANIONSHIP; empty text or no match gives
                            // NONE.
                            classify:
                            {
                                if (intentText.length() == 0) {
                                    intent = CommandIntent.NONE;
                                } else {
                                    Iterable companionPatterns = (Iterable) VoiceCommands.assistPhrases;
                                    companionCheck:
                                    {
                                        if (!(companionPatterns instanceof Collection) || !((Collection) companionPatterns).isEmpty()) {
                                            Iterator iterator = companionPatterns.iterator();
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break companionCheck;
                                                }
                                            } while (!((RegexPattern) iterator.next()).nativePattern.matcher(intentText).find());
                                            intent = CommandIntent.GAME_COMPANIONSHIP;
                                            break classify;
                                        }
                                    }
                                    Iterable singleLookPatterns = (Iterable) VoiceCommands.questionPhrases;
                                    singleLookCheck:
                                    {
                                        if (!(singleLookPatterns instanceof Collection) || !((Collection) singleLookPatterns).isEmpty()) {
                                            Iterator iterator = singleLookPatterns.iterator();
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break singleLookCheck;
                                                }
                                            } while (!((RegexPattern) iterator.next()).nativePattern.matcher(intentText).find());
                                            intent = CommandIntent.SINGLE_LOOK;
                                            break classify;
                                        }
                                    }
                                    intent = CommandIntent.NONE;
                                }
                            }
                            // Ordinary speech with no command continues the turn with no further
                            // action here.
                            if (intent == CommandIntent.NONE) {
                                break handled;
                            }
                            // A member has an account plus an active membership with both startAt
                            // and expireAt set. For members, SINGLE_LOOK needs nothing more and
                            // GAME_COMPANIONSHIP starts companionship directly; neither posts the
                            // overlay task used for non-members below.
                            if (PelsaRenCore.account != null) {
                                Membership membership = PelsaRenCore.membership;
                                if (membership != null && membership.active && membership.startAt != null && membership.expireAt != null) {
                                    if (intent != CommandIntent.GAME_COMPANIONSHIP) {
                                        break handled;
                                    }
                                    ContextCoroutineScope contextCoroutineScope = GamePackageResolver.scope;
                                    // The resolver is initialised before the foreground app is
                                    // detected; the single-entry set built from this app's package
                                    // is given to both detect and isEligible.
                                    GamePackageResolver.init(overlay);
                                    Set set = SetFactory.single(overlay.getPackageName());
                                    String gamePackage = ForegroundApps.detect(overlay, set);
                                    if (gamePackage != null) {
                                        if (!ForegroundApps.isEligible(gamePackage, set)) {
                                            gamePackage = null;
                                        }
                                        if (gamePackage != null) {
                                            boolean alreadyActive = overlay.isCompanionActiveFor(gamePackage);
                                            // The game is recorded even when companionship is
                                            // already active for it, with alreadyActive passed
                                            // along; only an inactive game gets a new session and
                                            // startCompanionship.
                                            overlay.companionSession.recordGame(gamePackage, System.currentTimeMillis(), alreadyActive);
                                            if (!alreadyActive) {
                                                overlay.companionSession.startSession(System.currentTimeMillis(), gamePackage).toString();
                                                overlay.startCompanionship(gamePackage);
                                            }
                                        }
                                    }
                                    break handled;
                                }
                            }
                            // Without membership, a companionship request only remembers the
                            // eligible foreground game, or null, with a deadline 120000 ms (two
                            // minutes) ahead; a request at 1,000,000 ms keeps it until 1,120,000
                            // ms.
                            if (intent == CommandIntent.GAME_COMPANIONSHIP) {
                                Set set = SetFactory.single(overlay.getPackageName());
                                String gamePackage = ForegroundApps.detect(overlay, set);
                                overlay.pendingGamePackage = gamePackage == null || !ForegroundApps.isEligible(gamePackage, set) ? null : gamePackage;
                                overlay.pendingGameDeadline = System.currentTimeMillis() + 120000L;
                            }
                            intent.toString();
                            // Both non-member intents post overlay task variant 15 and then
                            // continue the turn.
                            overlay.mainHandler.post(new OverlayTask(overlay, 15));
                            break handled;
                        }
                    }
                    // Reached for an empty commandKey and for a repeat of the last command inside
                    // the window; both are tracked as asr_retry, then reported and aborted as
                    // duplicate_command.
                    PelsaRenCore.track$default(PelsaRenCore.INSTANCE, overlay, AnalyticsSource.PRODUCT, "asr_retry",
                            new AnalyticsProps(null, null, null, null, null, null, null, "duplicate_command", null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, -129, 4194303),
                            null, 16);
                    CompanionOverlayService.sendStatus$default(overlay, "asr", "abort", "duplicate_command", latencyMs, null, 48);
                    overlay.abortTurn(client, "duplicate-asr text=" + cleaned + " latencyMs=" + latencyMs);
                    return;
                }
            }
        }
        // Recording step, reached from every break above and directly when the checks were
        // skipped. A non-empty normalized transcript becomes asrState.lastText, so a later retry
        // producing the same text bypasses command handling; a blank one leaves the previous
        // value.
        TurnRecoveryState recoveryState2 = this.asrState;
        recoveryState2.getClass();
        String normalized = TurnRecoveryState.normalize(text);
        if (normalized.length() > 0) {
            normalizedText = normalized;
        }
        if (normalizedText != null) {
            recoveryState2.lastText = normalizedText;
        }
        // The second timeout task (variant 2) is posted only for non-blank text.
        if (!StringUtils.isBlank(text)) {
            CompanionOverlayService companionOverlayService2 = this.service;
            Handler handler2 = companionOverlayService2.mainHandler;
            long turnGeneration2 = this.generation;
            handler2.post(new OverlayTimeoutTask(turnGeneration2, companionOverlayService2, 2));
        }
        String str = this.visionText;
        if (str != null && !StringUtils.isBlank(str)) {
            this.service.getClass();
        }
    }

    /**
     * Accumulates a reply token. When the LogBuffer belongs to the active turn and no stream
     * playback is attached, it cuts as many speakable chunks as textBuffer holds and passes each
     * to speakText in order. Chunks under 4 characters that do not end in a terminal character are
     * parked in errorBuffer and joined, space-separated, to the next chunk. While something is
     * parked, timeoutTask is re-posted 800 ms ahead.
     */
    @Override
    public void onToken(String requestId, String text) {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        this.service.scheduleIdleCheck();
        this.transcriptBuffer.append(text);
        CompanionOverlayService companionOverlayService = this.service;
        LogBuffer streamState = this.streamState;
        Runnable timeoutTask = this.timeoutTask;
        String transcript = this.transcriptBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(transcript, "toString(...)");
        companionOverlayService.getClass();
        // A second staleness check on the LogBuffer itself: its id must also equal the active
        // turn.
        if (streamState.id != companionOverlayService.activeTurnStartMs) {
            return;
        }
        if (streamState.lastTime == 0) {
            // lastTime marks the first token; it is set here only while it is still 0.
            streamState.lastTime = System.currentTimeMillis();
            Texts.truncate(20, transcript);
        }
        // With a stream playback attached, the reply audio arrives through the TTS callbacks, so
        // tokens are not chunked or spoken here; transcriptBuffer has still received them.
        if (streamState.source != null) {
            return;
        }
        streamState.textBuffer.append(text);
        Set setA = SpeechChunker.terminalChars;
        StringBuilder buffer = streamState.textBuffer;
        StringBuilder pendingMerge = streamState.errorBuffer;
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(pendingMerge, "pendingMerge");
        ArrayList arrayList = new ArrayList();
        // Each pass of the outer loop scans textBuffer from its start for one cut point, removes
        // that prefix and keeps it as a chunk unless it is dropped or parked. The passes stop when
        // no cut point is found, and only then are the collected chunks spoken.
        while (true) {
            int length = buffer.length();
            int i = 0;
            while (true) {
                Set setA2 = SpeechChunker.terminalChars;
                Set setC = SpeechChunker.softChars;
                Set setB = SpeechChunker.clauseChars;
                // Finds the index of the last character of the next speakable chunk, or -1
                findCut:
                {
                    // With i2 as the chunk length if cut at i, the cut rules are: a terminal
                    // character always cuts, a clause character cuts from length 4, a soft
                    // character from length 12, and an em or en dash from length 12 when another
                    // character follows it. A clause character at index 2 (length 3) is passed
                    // over, while one at index 5 (length 6) cuts.
                    if (i < length) {
                        char cCharAt = buffer.charAt(i);
                        int i2 = i + 1;
                        if (!setA2.contains(Character.valueOf(cCharAt)) && (!setB.contains(Character.valueOf(cCharAt)) || i2 < 4)
                                && (!setC.contains(Character.valueOf(cCharAt)) || i2 < 12)) {
                            // A dash that is the last character in the buffer is passed over, so
                            // the decision waits for the next token.
                            if (cCharAt != 8212 && cCharAt != 8211 || i2 >= buffer.length()) {
                                i = i2;
                                continue;
                            }
                            if (buffer.charAt(i2) == cCharAt) {
                                // a doubled dash is cut after its second character
                                if (i + 2 < 12) {
                                    // For a doubled dash the length counted is i + 2, the pair
                                    // included; below 12 the scan moves to the second dash, which
                                    // then fails the single-dash length test too, so the pair is
                                    // passed over.
                                    i = i2;
                                    continue;
                                }
                                i = i2;
                            } else if (i2 < 12) {
                                i = i2;
                                continue;
                            }
                        }
                    } else if (buffer.length() >= 32) {
                        // With no cut point and at least 32 characters buffered, the last soft,
                        // clause or dash character at index 11 or later becomes the cut; failing
                        // that, the first 32 characters (indexes 0 to 31) are cut. Under 32
                        // characters nothing is cut and the method waits for more tokens.
                        for (i = buffer.length() - 1; 10 < i; i--) {
                            char cCharAt2 = buffer.charAt(i);
                            if (setC.contains(Character.valueOf(cCharAt2)) || setB.contains(Character.valueOf(cCharAt2))
                                    || cCharAt2 == 8212 || cCharAt2 == 8211) {
                                break findCut;
                            }
                        }
                        i = 31;
                    } else {
                        i = -1;
                    }
                }
                if (i >= 0) {
                    int iA = i + 1;
                    String strSubstring = buffer.substring(0, iA);
                    Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                    String string = StringUtils.trim(strSubstring).toString();
                    // The consumed prefix is removed from textBuffer whether the chunk is kept,
                    // parked or dropped.
                    buffer.delete(0, iA);
                    // A chunk that trims to nothing, or (in the loop below) one with no letter or
                    // digit, is dropped without being spoken.
                    if (string.length() == 0) {
                        break;
                    }
                    for (int i3 = 0; i3 < string.length(); i3++) {
                        if (Character.isLetterOrDigit(string.charAt(i3))) {
                            String string2 = StringUtils.trim(string).toString();
                            if (string2.length() != 0) {
                                if (string2.length() == 0) {
                                    throw new NoSuchElementException("Char sequence is empty.");
                                }
                                // A chunk with fewer than 4 characters after trimming that does
                                // not end in a terminal character is appended to errorBuffer
                                // instead of being spoken, after a space if errorBuffer already
                                // holds text.
                                if (!setA2.contains(Character.valueOf(string2.charAt(StringUtils.lastIndex(string2)))) && string2.length() < 4) {
                                    if (pendingMerge.length() > 0) {
                                        pendingMerge.append(' ');
                                    }
                                    pendingMerge.append(string);
                                    break;
                                }
                            }
                            // Any parked text is put in front of the kept chunk with one space and
                            // errorBuffer is cleared, so parked fragments are spoken together with
                            // the next full chunk.
                            if (pendingMerge.length() > 0) {
                                string = ((Object) pendingMerge) + " " + string;
                                pendingMerge.setLength(0);
                            }
                            arrayList.add(string);
                            break;
                        }
                    }
                    break;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String strS = (String) it.next();
                    // startTime records when the first chunk of this LogBuffer was handed to
                    // speech.
                    if (streamState.startTime == 0) {
                        streamState.startTime = System.currentTimeMillis();
                    }
                    // Removing timeoutTask before each spoken chunk keeps it from firing for text
                    // that has just been spoken.
                    companionOverlayService.mainHandler.removeCallbacks(timeoutTask);
                    strS.getClass();
                    Texts.truncate(20, strS);
                    System.currentTimeMillis();
                    companionOverlayService.speakText(strS, streamState.entries);
                }
                // Only a non-empty errorBuffer re-arms timeoutTask, 800 ms from now.
                if (pendingMerge.length() > 0) {
                    String string3 = pendingMerge.toString();
                    Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
                    Texts.truncate(30, string3);
                    companionOverlayService.mainHandler.removeCallbacks(timeoutTask);
                    companionOverlayService.mainHandler.postDelayed(timeoutTask, 800L);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Finishes a reply. It persists the returned account snapshot when the snapshot comes with a
     * positive apply delay and posts the done task. If the LogBuffer is still the active turn's,
     * it marks it closed and speaks whatever text is left. Without stream playback the turn is
     * ended in that block; with stream playback, completeTurnOnce ends it. A follow-up action is
     * posted 250 ms later whenever the first staleness check passes.
     */
    @Override
    public void onTurnDone(String requestId, String text, AccountSnapshot vitality, int vitalityApplyMs) {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        // The snapshot is stored at once, while DeferredAction carries vitalityApplyMs to
        // mainHandler; a zero or negative delay or a null snapshot skips both.
        if (vitalityApplyMs > 0 && vitality != null) {
            ContextCoroutineScope contextCoroutineScope = VitalityManager.scope;
            VitalityManager.persistSnapshot(this.service, vitality);
            CompanionOverlayService companionOverlayService = this.service;
            companionOverlayService.mainHandler.post(new DeferredAction(vitalityApplyMs, 2, companionOverlayService));
        }
        this.service.mainHandler.post(new OverlayTask2(this.service, requestId, 5));
        this.streamState.getClass();
        Texts.truncate(30, text);
        CompanionOverlayService companionOverlayService2 = this.service;
        LogBuffer streamState = this.streamState;
        Runnable timeoutTask = this.timeoutTask;
        companionOverlayService2.getClass();
        if (streamState.id == companionOverlayService2.activeTurnStartMs) {
            // closed also makes a later onTurnError for this turn return without acting.
            streamState.closed = true;
            System.currentTimeMillis();
            companionOverlayService2.mainHandler.removeCallbacks(timeoutTask);
            Set setA = SpeechChunker.terminalChars;
            StringBuilder buffer = streamState.textBuffer;
            StringBuilder pendingMerge = streamState.errorBuffer;
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            Intrinsics.checkNotNullParameter(pendingMerge, "pendingMerge");
            // Parked fragments come first and are joined to the unspoken remainder by one space
            // when both exist, so "OK" and "see you" become "OK see you". Both buffers are then
            // emptied so nothing is spoken twice.
            String strConcat = pendingMerge.length() > 0 && buffer.length() > 0 ? ((Object) pendingMerge) + " " + ((Object) buffer) : pendingMerge.length() > 0 ? pendingMerge.toString() : buffer.toString();
            Intrinsics.checkNotNullExpressionValue(strConcat, "toString(...)");
            pendingMerge.setLength(0);
            buffer.setLength(0);
            String string = StringUtils.trim(strConcat).toString();
            // The remainder is spoken only when it is non-blank after trimming and no stream
            // playback is attached.
            if (string.length() > 0 && streamState.source == null) {
                Texts.truncate(20, string);
                companionOverlayService2.speakText(string, streamState.entries);
            }
            int size = streamState.entries.size();
            int size2 = companionOverlayService2.pendingActions.size();
            // Without stream playback, processing is cleared and the active turn ended here. A
            // destroyed service then stops speech through playbackManager instead of posting the
            // follow-up overlay task.
            if (streamState.source == null) {
                companionOverlayService2.setProcessing(false);
                companionOverlayService2.endActiveTurn("llm-complete-no-sse");
                if (companionOverlayService2.destroyed) {
                    SpeechController speechController = companionOverlayService2.playbackManager;
                    if (speechController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playbackManager");
                        throw null;
                    }
                    speechController.stopSpeech(new OverlayTask3(companionOverlayService2, 15));
                } else {
                    companionOverlayService2.mainHandler.post(new OverlayTask(companionOverlayService2, 27));
                }
            }
        }
        // With stream playback, the turn is completed through completeTurnOnce, the same call
        // onTtsTurnEnd makes; both pass the shared sessionFlag.
        if (this.streamState.source != null && this.generation == this.service.activeTurnStartMs) {
            CompanionOverlayService.completeTurnOnce(this.sessionFlag, this.service, this.streamState, this.generation, this.sessionKey);
        }
        CompanionOverlayService companionOverlayService3 = this.service;
        companionOverlayService3.mainHandler.postDelayed(new OverlayActionRunnable(companionOverlayService3, 2), 250L);
    }

    /**
     * Begins an utterance of streamed speech, but only for the active turn and a ready service.
     * The announced sample rate must equal CheckoutPendingCheck.sampleRateFor the current
     * avatarId. On a mismatch, the stream turn is cancelled and the pipeline fails with a
     * user-facing message asking the user to reconnect the call.
     */
    @Override
    public void onTtsStart(int sampleRate, String requestId, String utteranceId, String format) {
        if (this.generation != this.service.activeTurnStartMs || !this.service.isStateReady()) {
            return;
        }
        if (sampleRate != CheckoutPendingCheck.sampleRateFor(this.service.avatarId)) {
            CompanionStreamPlayback turnPlayback = this.streamState.source;
            if (turnPlayback != null) {
                CompanionStreamPlayback.Companion.cancelTurn(turnPlayback, "speech_sample_rate_mismatch", null);
            }
            this.service.onPipelineFailed("语音格式已更新，请重新连接通话", true);
            return;
        }
        CompanionOverlayService companionOverlayService = this.service;
        companionOverlayService.mainHandler.post(new OverlayTask2(companionOverlayService, requestId, 7));
        CompanionStreamPlayback turnPlayback2 = this.streamState.source;
        if (turnPlayback2 != null) {
            turnPlayback2.onTtsStart(utteranceId, format);
        }
    }

    @Override
    public void onTtsAudio(String requestId, String utteranceId, byte[] pcm) {
        Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
        Intrinsics.checkNotNullParameter(pcm, "pcm");
        if (!this.service.isStateReady() || this.generation != this.service.activeTurnStartMs) {
            return;
        }
        // Only the first non-empty chunk posts the first-audio task (variant 4); empty arrays are
        // still forwarded to playback but never set the flag.
        if (!(pcm.length == 0) && !this.firstChunkFlag.value) {
            this.firstChunkFlag.value = true;
            CompanionOverlayService companionOverlayService = this.service;
            companionOverlayService.mainHandler.post(new OverlayTask2(companionOverlayService, requestId, 4));
        }
        CompanionStreamPlayback turnPlayback = this.streamState.source;
        if (turnPlayback != null) {
            turnPlayback.onPcm(utteranceId, pcm);
        }
    }

    /**
     * Marks server acceptance of the turn. The idle check is rescheduled, and account state is
     * either stored from the snapshot sent along or, when none was sent, refreshed asynchronously.
     */
    @Override
    public void onTurnAccepted(String requestId, AccountSnapshot vitality) {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        this.service.scheduleIdleCheck();
        if (vitality != null) {
            CompanionOverlayService companionOverlayService = this.service;
            ContextCoroutineScope contextCoroutineScope = VitalityManager.scope;
            VitalityManager.persistSnapshot(companionOverlayService, vitality);
            Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        }
        if (vitality == null) {
            ContextCoroutineScope contextCoroutineScope2 = VitalityManager.scope;
            VitalityManager.refreshAsync(this.service, null);
        }
        System.currentTimeMillis();
    }

    /**
     * Ends one utterance: posts task variant 6 and tells the stream playback that the utterance is
     * done; like onTtsStart and onTtsAudio, it also requires isStateReady.
     */
    @Override
    public void onTtsEnd(String requestId, String utteranceId, String detail) {
        if (!this.service.isStateReady() || this.generation != this.service.activeTurnStartMs) {
            return;
        }
        CompanionOverlayService companionOverlayService = this.service;
        companionOverlayService.mainHandler.post(new OverlayTask2(companionOverlayService, requestId, 6));
        CompanionStreamPlayback turnPlayback = this.streamState.source;
        if (turnPlayback != null) {
            turnPlayback.onTtsDone(utteranceId, detail);
        }
    }

    /**
     * Logs and reports the failure with the message cut to 64 characters, then forwards it to
     * stream playback. Unlike the other speech callbacks it does not require isStateReady, so
     * errors are reported even when the service is not ready.
     */
    @Override
    public void onTtsError(String requestId, String utteranceId, String message) {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        Log.w("CompanionOverlay", "[V2t] tts_error uid=" + utteranceId + " msg=" + message);
        CompanionOverlayService.sendStatus$default(this.service, "tts", "fail", Texts.truncate(64, message), null, null, 56);
        CompanionStreamPlayback turnPlayback = this.streamState.source;
        if (turnPlayback != null) {
            turnPlayback.onTtsError(utteranceId, message);
        }
    }

    /**
     * Signals that streamed speech for the whole turn is over; completion goes through
     * completeTurnOnce with the shared sessionFlag, as onTurnDone does when stream playback is
     * attached.
     */
    @Override
    public void onTtsTurnEnd(String requestId) {
        if (this.generation != this.service.activeTurnStartMs) {
            return;
        }
        CompanionOverlayService.completeTurnOnce(this.sessionFlag, this.service, this.streamState, this.generation, this.sessionKey);
    }

    /**
     * Decides how a failed turn ends. The gate compares the active turn,
     * ConversationState.activeSession and callMode rather than the generation alone. The checks
     * run in this order: a refresh retry for the listed transient codes, silence if onTurnDone
     * already closed the turn, a stale-generation abort, a payload error handled by
     * VitalityManager, a quiet abort for no-speech or socket messages, a text-only resend when
     * allowed, and otherwise a reported failure.
     */
    @Override
    public void onTurnError(String requestId, String message, JSONObject payload) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payload, "payload");
        VoiceCallbackScope voiceCallbackScope = this.gate;
        boolean callMode = this.service.callMode;
        long activeTurn = this.service.activeTurnStartMs;
        ConversationState conversationState = ConversationState.INSTANCE;
        if (!voiceCallbackScope.matches(activeTurn, ConversationState.activeSession, callMode)) {
            return;
        }
        TurnRecoveryState recoveryState = this.asrState;
        String expectedTurnToken = ConversationState.turnToken;
        // Transient game or socket state changes are retried up to twice
        retryCheck:
        {
            // Under the asrState lock, a retry needs a non-null turnToken equal to
            // ConversationState.turnToken, retryCount below 2 and one of the three exact codes.
            // Counts 0 and 1 each allow one retry, so a third such error, at count 2, falls
            // through to normal handling.
            synchronized (recoveryState) {
                String turnToken = recoveryState.turnToken;
                if (turnToken == null || !Intrinsics.areEqual(expectedTurnToken, turnToken) || recoveryState.retryCount >= 2
                        || !SetFactory.of(new String[]{"mini_game_state_changed", "mini_game_state_pending", "socket_changed"}).contains(message)) {
                    break retryCheck;
                }
                // onAsrResult reads this incremented count, which lets the retried turn skip
                // command handling when its transcript repeats.
                recoveryState.retryCount++;
            }
            // The retry reuses this turn's audioData and message; returning here leaves processing
            // and playback untouched.
            this.service.mainHandler.post(new VoiceTurnRefreshTask(this.generation, this.service, this.asrState, message, this.audioData));
            return;
        }
        // onTurnDone has already closed this turn, so a late error is ignored.
        if (this.streamState.closed) {
            return;
        }
        this.service.mainHandler.post(new TurnStatusTask(this.generation, this.service, requestId, 1));
        this.service.cancelPendingTask();
        this.service.setProcessing(false);
        ContextCoroutineScope contextCoroutineScope = VitalityManager.scope;
        // This is called before the staleness test, so a payload error still reaches
        // VitalityManager even when the turn turns out to be stale.
        boolean payloadHandled = VitalityManager.handlePayloadError(this.service, payload);
        // The generation may have moved on since the gate check; a stale turn is finished as an
        // abort and nothing more.
        if (this.generation != this.service.activeTurnStartMs) {
            this.service.finishTurn("abort", "stale_generation", requestId);
            return;
        }
        // A payload that VitalityManager recognised is shown through overlay action variant 3,
        // followed by a pipeline failure passed false.
        if (payloadHandled) {
            CompanionOverlayService companionOverlayService = this.service;
            companionOverlayService.mainHandler.post(new OverlayActionRunnable(companionOverlayService, 3));
            this.service.onPipelineFailed(message, false);
            return;
        }
        this.service.getClass();
        // These substrings mark no usable speech or a closed or failed WebSocket, in English or
        // Chinese; such messages fall to the quiet abort at the end instead of being reported as
        // failures.
        if (!StringUtils.contains(message, "No speech recognized", true)
                && !StringUtils.contains(message, "未识别到有效语音", true)
                && !StringUtils.contains(message, "识别结果为空", false)
                && !StringUtils.contains(message, "empty result", true)
                && (!StringUtils.contains(message, "WebSocket closed", true) && !StringUtils.contains(message, "WebSocket failure", true))) {
            // Other errors that mention asr or speech store last_failure_at in the rate_prompt
            // preferences and are tracked and reported as voice_turn_error.
            if (StringUtils.contains(message, "asr", true) || StringUtils.contains(message, "speech", true)) {
                PelsaRenCore pelsaRenCore = PelsaRenCore.INSTANCE;
                Context context = this.service;
                Intrinsics.checkNotNullParameter(context, "context");
                context.getApplicationContext().getSharedPreferences("rate_prompt", 0).edit()
                        .putLong("last_failure_at", System.currentTimeMillis()).apply();
                PelsaRenCore.track$default(pelsaRenCore, context, AnalyticsSource.PRODUCT, "asr_failed",
                        new AnalyticsProps(null, null, null, null, null, null, null, "voice_turn_error", null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, -641, 4194303), null, 16);
                CompanionOverlayService.sendStatus$default(this.service, "asr", "fail", "voice_turn_error", null, null, 56);
            }
            // A text-only resend is considered when visionText is non-blank, or else when
            // retryAllowed holds and textOnlyFallback is non-blank; it happens only if
            // allowTextRetry is also true.
            String str = this.visionText;
            retryText:
            {
                if (str == null || StringUtils.isBlank(str)) {
                    if (!this.retryAllowed) {
                        break retryText;
                    }
                    String fallback = this.textOnlyFallback;
                    if (fallback == null || StringUtils.isBlank(fallback)) {
                        break retryText;
                    }
                }
                if (this.allowTextRetry) {
                    Log.w("CompanionOverlay", "[BLerr] voice-turn ws vision failed, retry text-only: ".concat(message));
                    CompanionOverlayService companionOverlayService2 = this.service;
                    long turnGeneration = this.generation;
                    // The sessionStore entry for this generation is removed and passed to
                    // TaskCancellation.cancel before the audio is sent again with textOnlyFallback
                    // and the same sessionKey.
                    TaskCancellation.cancel(companionOverlayService2.sessionStore.remove(Long.valueOf(turnGeneration)));
                    CompanionOverlayService.speakAudio$default(this.service, this.audioData, this.generation, null, this.textOnlyFallback, false, null, null, null, false, this.sessionKey,
                            null, null, null, null, 31552);
                    return;
                }
            }
            // Reported failure: the turn is finished as fail with the message cut to 64
            // characters, voice-turn stream playback is cancelled, the current turn is cleared,
            // and the message is posted through TaskRunnable.
            Log.w("CompanionOverlay", "[BLerr] voice-turn ws error: ".concat(message));
            CompanionOverlayService.finishTurn$default(this.service, "fail", Texts.truncate(64, message), 4);
            StreamPlayback streamPlayback = this.service.streamPlayback;
            if (streamPlayback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("streamPlayback");
                throw null;
            }
            streamPlayback.cancel(PlaybackKind.VOICE_TURN, "cancel");
            this.service.setCurrentTurn(null);
            CompanionOverlayService companionOverlayService3 = this.service;
            companionOverlayService3.mainHandler.post(new TaskRunnable(this.gate, companionOverlayService3, message, 13));
            return;
        }
        // Benign messages end the turn through abortTurn, with only a log reason.
        this.service.abortTurn(this.logSink, "benign-error msg=".concat(message));
    }
}
