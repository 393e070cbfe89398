/*
 * Produces a ModelLoader picked by the loaderType given at construction. Types 0 to 2 build a
 * ResourceUriLoader that is passed this factory. Types 4 and 5 wrap a loader built from
 * LoadOptions for Integer to AssetFileDescriptor and Integer to InputStream. Type 3 builds a
 * UriModelLoader with mode 0, type 6 mode 1, and any other value, negative ones included, mode 2.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

public final class LoaderFactory implements ModelLoaderFactory, Releasable {
   public final int loaderType;
   public final Context context;

   public LoaderFactory(Context context, int loaderType) {
      this.loaderType = loaderType;
      this.context = context;
   }

   @Override
   public final ModelLoader create(LoadOptions multiFactory) {
      switch (this.loaderType) {
         case 0:
            return new ResourceUriLoader(this.context, this);
         case 1:
            return new ResourceUriLoader(this.context, this);
         case 2:
            return new ResourceUriLoader(this.context, this);
         case 3:
            return new UriModelLoader(this.context, 0);
         case 4:
            return new ResourceUriLoader(
               this.context, multiFactory.build(Integer.class, AssetFileDescriptor.class)
            );
         case 5:
            return new ResourceUriLoader(
               this.context, multiFactory.build(Integer.class, InputStream.class)
            );
         case 6:
            return new UriModelLoader(this.context, 1);
         default:
            return new UriModelLoader(this.context, 2);
      }
   }

   /**
    * Does nothing, because the factory keeps no state beyond its context and type.
    */
   @Override
   public final void release() {
   }
}
