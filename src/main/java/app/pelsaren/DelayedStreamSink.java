/*
 * Audio sink wrapper that builds its real sink lazily from a factory on the first start or resume,
 * then forwards calls to it. Every method except getTimeoutMs is synchronized on the wrapper, so
 * creating the sink, forwarding to it and closing it never interleave. Once closed, all forwarding
 * stops and the sink is never rebuilt.
 */
package app.pelsaren;

public final class DelayedStreamSink implements AudioSink {
   public final Finishable sinkFactory;
   public final long timeoutMs;
   public AudioSink delegate;
   public boolean closed;

   public DelayedStreamSink(DispatchTask sinkFactory) {
      this.sinkFactory = sinkFactory;
      // Fixed at 1200 ms, and getTimeoutMs only reports it.
      this.timeoutMs = 1200L;
   }

   @Override
   public final synchronized void flush() {
      if (!this.closed) {
         AudioSink audioSink = this.delegate;
         if (audioSink != null) {
            audioSink.flush();
         }
      }

   }

   @Override
   public final synchronized boolean hasPending() {
      boolean pending;
      if (!this.closed) {
         AudioSink sink = this.delegate;
         // False while no sink exists yet, and false after close.
         if (sink != null && sink.hasPending()) {
            pending = true;
         } else {
            pending = false;
         }
      } else {
         pending = false;
      }

      return pending;
   }

   @Override
   public final synchronized void setMuted(boolean mute) {
      if (!this.closed) {
         AudioSink sink = this.delegate;
         if (sink != null) {
            sink.setMuted(mute);
         }
      }

   }

   @Override
   public final synchronized void close() {
      // The closed flag is set first, so a second close does nothing. The sink is unmuted, then
      // closed, then dropped.
      if (!this.closed) {
         this.closed = true;
         AudioSink sink = this.delegate;
         if (sink != null) {
            sink.setMuted(false);
         }

         sink = this.delegate;
         if (sink != null) {
            sink.close();
         }

         this.delegate = null;
      }

   }

   @Override
   public final synchronized void start() {
      if (!this.closed) {
         // If the factory returns null, start does nothing, and the next start or resume calls the
         // factory again.
         if (this.delegate == null) {
            this.delegate = (AudioSink)this.sinkFactory.invoke();
         }

         AudioSink audioSink = this.delegate;
         if (audioSink != null) {
            audioSink.start();
         }
      }

   }

   @Override
   public final synchronized String describe() {
      String description;
      label23: {
         AudioSink sink = this.delegate;
         if (sink != null) {
            description = sink.describe();
            if (description != null) {
               break label23;
            }
         }

         // Used when no sink exists or the sink describes itself as null. After close the delegate
         // is null, so this reports closed=true.
         description = "awaitingPcm=true closed=" + this.closed;
      }

      return description;
   }

   @Override
   public final synchronized void resume() {
      if (!this.closed) {
         if (this.delegate == null) {
            this.delegate = (AudioSink)this.sinkFactory.invoke();
         }

         AudioSink sink = this.delegate;
         if (sink != null) {
            sink.resume();
         }
      }

   }

   @Override
   public final long getTimeoutMs() {
      return this.timeoutMs;
   }
}
