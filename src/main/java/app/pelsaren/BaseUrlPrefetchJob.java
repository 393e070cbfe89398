/*
 * Warms the AuthApi capability cache for one base URL. invokeSuspend derives a key from the URL,
 * looks in AuthApi.cachedConfig for an entry under that key fetched within the last five minutes,
 * and checks for a stored session using the Context from fragment.T(). When either is missing it
 * calls AuthApi.fetchCapabilities for the normalized URL and passes any failure to ResultKt.B
 * instead of letting it escape. create copies the fragment and URL into a new job, and invoke
 * builds one and runs invokeSuspend directly.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class BaseUrlPrefetchJob extends SuspendLambda implements TwoArgFunction {
   public final HomeFragment fragment;
   public final String baseUrl;

   public BaseUrlPrefetchJob(final HomeFragment fragment, final String baseUrl, final Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
      this.baseUrl = baseUrl;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      return new BaseUrlPrefetchJob(this.fragment, this.baseUrl, completion);
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      final BaseUrlPrefetchJob job = (BaseUrlPrefetchJob)this.create((CoroutineScope)o, (Continuation)o2);
      final Unit unit = Unit.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(final Object o) {
      ResultKt.i1(o);
      final Context context = this.fragment.T();
      final String baseUrl = this.baseUrl;
      Intrinsics.o(baseUrl, "baseUrl");
      final String trimmed = yi2.o1(baseUrl).toString();
      final String normalized = yi2.p1(trimmed, '/');
      // When yi2.Q0 is true for the normalized URL, nothing is looked up or fetched.
      if (!yi2.Q0(normalized)) {
         // The key applies the same two yi2 steps again to the normalized value, and it is what
         // cachedConfig.first must equal.
         final String cacheKey = yi2.p1(yi2.o1(normalized).toString(), '/');
         AppCapabilities cached = null;
         if (!yi2.Q0(cacheKey)) {
            final Pair cachedConfig = AuthApi.cachedConfig;
            if (cachedConfig != null && Intrinsics.e(cachedConfig.first, cacheKey)) {
               final long now = System.currentTimeMillis();
               final CachedCapabilities entry = (CachedCapabilities)cachedConfig.second;
               // Cached config counts as fresh for five minutes
               if (now - entry.fetchedAtMs <= 300000L) {
                  cached = entry.capabilities;
               }
            }
         }
         final boolean hasCachedConfig = cached != null;
         final boolean hasSession = PelsaRenCore.readSessionSnapshot(context) != null;
         // Either gap alone triggers a fetch. For example, a fresh cache entry with no session
         // snapshot still fetches.
         if (!hasCachedConfig || !hasSession) {
            try {
               AuthApi.fetchCapabilities(new AuthApi(normalized), context.getApplicationContext(), 0, 6);
            } catch (Throwable t) {
               ResultKt.B(t);
            }
         }
      }
      return Unit.a;
   }
}
