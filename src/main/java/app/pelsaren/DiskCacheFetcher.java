/*
 * Looks up cached files for a list of keys and starts loading the first one that a registered
 * loader can handle, reporting the result to a FetchCallback as disk-cache data. startNext walks
 * the keys in order and keeps sourceIndex, modelLoaders and loaderIndex between calls, so a
 * repeated call continues with the next loader or key instead of starting over. For each key it
 * builds a lookup key with the options' signature, and on a hit it fetches the loaders for that
 * file. It is the fetcher's callback itself and forwards success or failure with the key that hit.
 */
package app.pelsaren;

import java.io.File;
import java.util.List;

public final class DiskCacheFetcher implements Callback, Cancellable2 {
   public final List<CacheKey> keys;
   public final FetchCallback callback;
   public final DecodeContext options;
   /**
    * Starts at -1 so the first increment selects key 0.
    */
   public int sourceIndex = -1;
   public List<CacheFileLoader> modelLoaders;
   public int loaderIndex;
   public volatile LoadRequest loadData;
   public File cacheFile;
   public CacheKey currentKey;
   public DiskCacheFetcher(List<CacheKey> keys, DecodeContext options, FetchCallback callback) {
      this.keys = keys;
      this.options = options;
      this.callback = callback;
   }

   @Override
   public final boolean startNext() {
      while (true) {
         if (this.modelLoaders != null && this.loaderIndex < this.modelLoaders.size()) {
            this.loadData = null;
            boolean started = false;

            while (!started && this.loaderIndex < this.modelLoaders.size()) {
               CacheFileLoader modelLoader = (CacheFileLoader)this.modelLoaders.get(this.loaderIndex++);
               this.loadData = modelLoader.buildLoadData(this.cacheFile, this.options.width, this.options.height, this.options.decodeOptions);
               // A loader counts only if it yields load data and a load path exists for its data
               // class; otherwise the next loader is tried.
               if (this.loadData != null && this.options.loadPathFor(this.loadData.fetcher.getDataClass()) != null) {
                  this.loadData.fetcher.loadData(this.options.priority, this);
                  started = true;
               }
            }

            // Returns once this file's loaders have been tried, whether or not one started.
            return started;
         }

         if (++this.sourceIndex >= this.keys.size()) {
            return false;
         }

         CacheKey sourceKey = (CacheKey)this.keys.get(this.sourceIndex);
         SourceCacheKey originalKey = new SourceCacheKey(sourceKey, this.options.signature);
         this.cacheFile = this.options.diskCacheProvider.getDiskCache().get(originalKey);
         // A miss leaves the loaders unchanged and moves on to the next key.
         if (this.cacheFile != null) {
            this.currentKey = sourceKey;
            this.modelLoaders = this.options.environment.getRegistry().modelLoadersFor(this.cacheFile);
            this.loaderIndex = 0;
         }
      }
   }

   @Override
   public final void cancel() {
      // Copied into a local so the null check and the cancel call see the same value of the
      // volatile field.
      LoadRequest localLoadData = this.loadData;
      if (localLoadData != null) {
         localLoadData.fetcher.cancel();
      }

   }

   @Override
   public final void onFailure(Exception e) {
      this.callback.onFetchFailed(this.currentKey, e, this.loadData.fetcher, DataOrigin.DATA_DISK_CACHE);
   }

   @Override
   public final void onSuccess(Object data) {
      // currentKey is passed both as the source key and as the key of this attempt.
      this.callback.onFetchReady(this.currentKey, data, this.loadData.fetcher, DataOrigin.DATA_DISK_CACHE, this.currentKey);
   }
}
