/*
 * Loader that accepts http and https Uri models and passes each one on to a delegate loader, keyed
 * by its URL string wrapped in a UrlCacheKey.
 */
package app.pelsaren;

import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUrlModelLoader implements ModelLoader {
  public static final Set SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"http", "https"})));
  public final ModelLoader delegate;

  public HttpUrlModelLoader(ModelLoader delegate) {
    this.delegate = delegate;
  }

  @Override
  public final LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri url;
    url = (Uri) model;
    UrlCacheKey cacheKey = new UrlCacheKey(url.toString());
    return delegate.buildLoadData(cacheKey, width, height, options);
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri;
    uri = (Uri) model;
    // The scheme must match exactly, so "HTTP", or the null scheme of a relative Uri, returns
    // false.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }
}
