/*
 * Tries a list of fetchers one at a time for a single request, acting as each one's callback.
 * enqueue records the priority and the caller's callback, borrows an error list from the pool and
 * starts the fetcher at index. A null result or a failure advances index and enqueues the next
 * fetcher. Once the last one fails, the caller gets one GlideException holding every collected
 * error.
 */
package app.pelsaren;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

public final class FallbackDataFetcher implements RequestHandle, FetchCallback {
   public final List fetchers;
   public PriorityLevel currentRequest;
   public FetchCallback callback;
   public int index;
   public List errors;
   public boolean cancelled;
   public final Matcher2 pool;

   public FallbackDataFetcher(ArrayList fetchers, Matcher2 pool) {
      this.pool = pool;
      if (fetchers.isEmpty()) {
         throw new IllegalArgumentException("Must not be empty.");
      } else {
         this.fetchers = fetchers;
         this.index = 0;
      }
   }

   @Override
   public Class getRequestClass() {
      // The request class and the response come from the first fetcher alone.
      return ((RequestHandle)this.fetchers.get(0)).getRequestClass();
   }

   public final void tryNextFetcher() {
      if (!this.cancelled) {
         // The last fetcher sits at size - 1, and past it the collected errors are reported. A
         // cancelled instance reports nothing.
         if (this.index < this.fetchers.size() - 1) {
            ++this.index;
            this.enqueue(this.currentRequest, this.callback);
         } else {
            CheckoutPendingCheck.checkNotNull(this.errors);
            // The errors are copied, so the exception does not share the pooled list that execute
            // hands back.
            this.callback.onFailure(new GlideException("Fetch failed", new ArrayList(this.errors)));
         }
      }
   }

   @Override
   public void execute() {
      // Hands the borrowed list back to the pool and forgets it, so the next enqueue borrows a
      // fresh one.
      List pending = this.errors;
      if (pending != null) {
         this.pool.matches(pending);
      }

      this.errors = null;
      for (RequestHandle fetcher : (List<RequestHandle>) this.fetchers) {
         fetcher.execute();
      }

   }

   @Override
   public void cancel() {
      this.cancelled = true;
      for (RequestHandle fetcher : (List<RequestHandle>) this.fetchers) {
         fetcher.cancel();
      }

   }

   @Override
   public void enqueue(PriorityLevel priority, FetchCallback callback) {
      this.currentRequest = priority;
      this.callback = callback;
      if (this.errors == null) {
         this.errors = (List)this.pool.getValue();
      }
      ((RequestHandle)this.fetchers.get(this.index)).enqueue(priority, this);
      // Rechecked after delegating, so a cancel that arrived earlier still reaches the fetcher now
      // running.
      if (this.cancelled) {
         this.cancel();
      }

   }

   @Override
   public DataSource getResponse() {
      return ((RequestHandle)this.fetchers.get(0)).getResponse();
   }

   @Override
   public void onSuccess(Object dataOrNull) {
      // A null result counts as a miss rather than an error, so nothing is added to the error
      // list.
      if (dataOrNull != null) {
         this.callback.onSuccess(dataOrNull);
      } else {
         this.tryNextFetcher();
      }

   }

   @Override
   public void onFailure(Exception e) {
      List pending = this.errors;
      // enqueue must have run first, since it is what supplies the error list.
      CheckoutPendingCheck.checkNotNull(pending);
      pending.add(e);
      this.tryNextFetcher();
   }
}
