/*
 * Keeps cache entries as ResourceRef objects keyed by CacheKey, all registered on one
 * ReferenceQueue. The constructor also starts a single-thread executor running a DelayedTask that
 * holds this cache. putEntry replaces an entry under the lock. removeEntry drops an entry and, for
 * a cacheable entry that still has a source, reports it to the listener as a new CacheValue.
 */
package app.pelsaren;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageCache {
   public final HashMap entries = new HashMap();
   public final ReferenceQueue queue = new ReferenceQueue();
   public final boolean isEnabled;
   public final Executor executor;
   public CacheListenerImpl listener;

   public ImageCache() {
      ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactoryDelegate(0));
      this.isEnabled = false;
      this.executor = service;
      this.executor.execute(new DelayedTask(12, this));
   }

   public final synchronized void putEntry(CacheKey key, CacheValue value) {
      ResourceRef entry = new ResourceRef(key, value, this.queue, this.isEnabled);
      ResourceRef previous = (ResourceRef)this.entries.put(key, entry);
      if (previous != null) {
         // Drops the replaced entry's source, so a later removeEntry on that entry returns before
         // reaching the listener.
         previous.source = null;
         previous.clear();
      }

   }

   public final void removeEntry(ResourceRef entry) {
      ItemSource2 source;
      synchronized (this) {
         this.entries.remove(entry.key);
         if (!entry.cacheable) {
            return;
         }

         source = entry.source;
         if (source == null) {
            return;
         }
      }

      // Built and reported outside the synchronized block, so onReleased runs without the cache
      // lock held.
      CacheValue value = new CacheValue(source, true, false, entry.key, this.listener);
      CacheListenerImpl listener = this.listener;
      CacheKey key = entry.key;
      ((CacheListenerImpl)listener).onReleased(key, value);
   }
}
