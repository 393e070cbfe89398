/*
 * A coroutine body that fetches the interaction game configuration using the fragment's
 * application context. It returns the fetched value, or an empty list if anything throws along the
 * way. create stores its first argument as scope, and invoke starts a fresh copy with Unit.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment;

public final class InteractionGamesLoader extends SuspendLambda implements TwoArgFunction {
   public Object scope;
   public final InteractionGamesFragment fragment;

   public InteractionGamesLoader(InteractionGamesFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object p0, Continuation completion) {
      InteractionGamesLoader loader = new InteractionGamesLoader(this.fragment, completion);
      loader.scope = p0;
      return loader;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      return ((InteractionGamesLoader)this.create((CoroutineScope)p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      InteractionGamesFragment fragment = this.fragment;

      Object games;
      try {
         Object companion = GameInteractionApi.JSON_MEDIA_TYPE;
         // requireContext throws when the fragment is not attached; the catch below turns that
         // into the empty-list result as well.
         Context applicationContext = fragment.requireContext().getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
         // Success and failure are both wrapped as result values, so the single check at the end
         // decides what is returned.
         games = ResultKt.successOf(new GameInteractionApi(applicationContext).fetchConfig());
      } catch (Throwable e) {
         // Catching Throwable means any error becomes a failure value instead of reaching the
         // caller.
         games = ResultKt.createFailure(e);
      }

      // A failed fetch falls back to an empty list
      EmptyList empty = EmptyList.INSTANCE;
      return games instanceof ResultFailure ? empty : games;
   }
}
