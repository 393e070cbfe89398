/*
 * Job that installs new peer HTTP/2 settings on a DownloadSession. Holding the writer lock and
 * then the session lock, it layers the new values over the current ones and stores them. It also
 * copies the open streams and schedules an onSettings listener task, then acknowledges the
 * settings through the writer. After both locks are released, each copied stream's send window
 * moves by the change in initial window size.
 */
package app.pelsaren;

import java.io.IOException;

public final class SettingsApplier extends NamedJob {
   public final ConnectionReader connection;
   public final boolean mergeWithCurrent;
   public final Http2Settings newSettings;

   public SettingsApplier(String name, ConnectionReader connection, Http2Settings newSettings) {
      super(name, true);
      this.connection = connection;
      this.mergeWithCurrent = false;
      this.newSettings = newSettings;
   }

   @Override
   public final long runOnce() {
      ConnectionReader connection = this.connection;
      boolean mergeWithCurrent = this.mergeWithCurrent;
      Http2Settings settings = this.newSettings;
      ValueHolder merged = new ValueHolder();
      DownloadSession session = connection.session;
      long delta;
      int index;
      Http2StreamState[] streams;
      synchronized (session.writer) {
         synchronized (session) {
            Http2Settings current = session.peerSettings;
            // When mergeWithCurrent is false, a fresh set takes the current values and then the
            // new ones, so only keys present in the new settings change.
            if (!mergeWithCurrent) {
               Http2Settings combined = new Http2Settings();
               combined.merge(current);
               combined.merge(settings);
               settings = combined;
            }
            merged.value = settings;
            // For example, current 65535 and new 131072 give a delta of 65537; a smaller new size
            // gives a negative delta.
            delta = (long) settings.initialWindowSize() - current.initialWindowSize();
            index = 0;
            // Streams are copied only when the size changed and streams exist, so otherwise the
            // loop below touches none.
            if (delta != 0L && !session.streams.isEmpty()) {
               streams = (Http2StreamState[]) session.streams.values().toArray(new Http2StreamState[0]);
            } else {
               streams = null;
            }
            session.peerSettings = (Http2Settings) merged.value;
            TaskQueue taskQueue = session.taskQueue;
            String taskName = session.connectionName + " onSettings";
            taskQueue.schedule(new ListenerTask(taskName, session, merged, 0), 0L);
         }
         try {
            // The ack is written while the writer lock is still held; an IOException fails the
            // whole connection.
            session.writer.applyAndAckSettings((Http2Settings) merged.value);
         } catch (IOException e) {
            session.failConnection(e);
         }
      }
      // Streams get the change of the initial window size applied to their send window.
      if (streams != null) {
         int length = streams.length;
         while (index < length) {
            Http2StreamState stream = streams[index];
            synchronized (stream) {
               stream.sendWindow += delta;
               // Only a growing window wakes threads waiting on the stream.
               if (delta > 0L) {
                  stream.notifyAll();
               }
               index++;
            }
         }
      }
      return -1L;
   }
}
