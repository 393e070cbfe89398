/*
 * Coroutine body that tears down a preview. It releases and drops the host's PlaybackEngine,
 * closes and drops its CallSession, then shows the cover view at full opacity in place of the
 * video and overlay views. invoke builds a fresh instance for each call and runs the body straight
 * away.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HideLoadingSuspend extends SuspendLambda implements mr0 {
   public final PreviewHost binding;

   public HideLoadingSuspend(PreviewHost binding, Continuation continuation) {
      super(2, continuation);
      this.binding = binding;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return new HideLoadingSuspend(this.binding, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      HideLoadingSuspend lambda = (HideLoadingSuspend)this.create((CoroutineScope)scope, (Continuation)continuation);
      tq2 unit = tq2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
      s21.i1(result);
      PreviewHost host = this.binding;
      PlaybackEngine engine = host.engine;
      if (engine != null) {
         engine.release();
      }

      // Cleared after release so later code finds no engine to reuse.
      host.engine = null;
      CallSession session = host.session;
      if (session != null) {
         session.close();
      }

      host.session = null;
      // The video view becomes invisible but keeps its layout space (4); the overlay is removed
      // from layout (8).
      host.videoView.setVisibility(4);
      host.overlayView.setVisibility(8);
      host.coverView.setVisibility(0);
      host.coverView.setAlpha(1.0F);
      return tq2.a;
   }
}
