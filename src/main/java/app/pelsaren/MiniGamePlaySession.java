/*
 * Tracks play time for one mini-game session and reports it as events to a callback. Times come
 * from the elapsed-realtime clock. flushPlayTime closes the open session, which is marked by a
 * non-null sessionId, and caps its end at 30 seconds past the last activity and one day past the
 * start. exit flushes once and then sends a single exit event.
 */
package app.pelsaren;

import java.util.LinkedHashSet;

public final class MiniGamePlaySession {
   public final Finishable clock;
   public final SingleArgCallback eventSink;
   public final LinkedHashSet activeSessions;
   public String gameId;
   public String sessionId;
   public long sessionBaseMillis;
   public long lastActivityMillis;
   public long lastReportedMillis;
   public boolean exited;
   /** False once the page is leaving; no further play time is counted. */
   public boolean running = true;
   /** The page is paused (onPause .. onResume); the heartbeat skips it. */
   public boolean paused;

   public MiniGamePlaySession(SingleArgCallback eventSink) {
      this.clock = ElapsedRealtimeSupplier.instance;
      this.eventSink = eventSink;
      this.activeSessions = new LinkedHashSet();
   }

   public final void emitPlayTime(long now, String reason) {
      // The span is clamped to 0..86,400,000 ms (one day); a zero or negative span sends no event,
      // but lastReportedMillis is still advanced.
      long playTimeMs = KotlinHelpers.coerceIn(now - this.sessionBaseMillis, 0L, 86400000L);
      if (playTimeMs > 0L) {
         MiniGameEvent playTimeEvent = new MiniGameEvent(
            "mini_game_play_time",
            this.gameId,
            this.sessionId,
            playTimeMs,
            reason,
            null,
            32);
         this.eventSink.invoke(playTimeEvent);
      }
      this.lastReportedMillis = now;
   }

   public final void exit() {
      // Guards against a second exit event; exited is set only after both events are sent.
      if (this.exited) {
         return;
      }
      MiniGamePlaySession.flushPlayTimeNow(this, "exit");
      MiniGameEvent event = new MiniGameEvent("mini_game_exit", this.gameId, null, null, null, null, 60);
      this.eventSink.invoke(event);
      this.exited = true;
   }

   public static void flushPlayTimeNow(MiniGamePlaySession session, String reason) {
      long timestampSource = ((Number)session.clock.invoke()).longValue();

      session.flushPlayTime(timestampSource, reason);
   }

   public final void flushPlayTime(long timestamp, String reason) {
      if (this.sessionId == null) {
         return;
      }
      long basePlayTime = this.sessionBaseMillis;
      long activityTime = this.lastActivityMillis + 30000L;
      long sessionCap = basePlayTime + 86400000L;
      // Example: base 1,000, last activity 5,000 and timestamp 100,000 give min(100,000, 35,000,
      // 86,401,000) = 35,000, so 34,000 ms is reported.
      long reportedTime = Math.min(timestamp, Math.min(activityTime, sessionCap));

      this.emitPlayTime(reportedTime, reason);
      // Clearing sessionId closes the session, so a second flush is a no-op.
      this.sessionId = null;
   }

   /** The game whose play-time session is open, else null. */
   public String getCurrentGame() {
      return this.sessionId != null ? this.gameId : null;
   }

   public long getLastActiveAt() {
      return this.lastActivityMillis;
   }

   public long getIntervalStartAt() {
      return this.sessionBaseMillis;
   }

   public long getLastHeartbeatAt() {
      return this.lastReportedMillis;
   }
}
