/*
 * Loader for Uris whose scheme is file, content or android.resource. For each Uri it returns a
 * LoadEntry keyed by a UriKey, with a fetcher chosen from the factory's type and resolver. The
 * width, height and options arguments do not affect the result.
 */
package app.pelsaren;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ContentUriLoader implements ResourceLoader {
	public static final Set SUPPORTED_SCHEMES;
	public final PlainMarker factory;

	static {
		// Wrapped as unmodifiable so the shared scheme set cannot be changed after class init.
		HashSet hashSet = new HashSet(Arrays.asList(new String[]{"file", "content", "android.resource"}));
		SUPPORTED_SCHEMES = Collections.unmodifiableSet(hashSet);
	}

	public ContentUriLoader(PlainMarker plainMarker) {
		this.factory = plainMarker;
	}

	@Override
	public final LoadEntry createLoadData(Object obj, int i, int i2, LoadOptions options) {
		Uri uri = (Uri) obj;
		UriKey uriKey = new UriKey(uri);
		// The factory must be a ResolverFactory or the cast throws. Types 0 and 1 give a
		// TypedUriFetcher of that type; any other type gives a ContentUriFetcher with 1.
		ResolverFactory resolverFactory = (ResolverFactory) this.factory;
		int type = resolverFactory.type;
		ContentResolver resolver = resolverFactory.resolver;
		UriFetcher fetcher;
		switch (type) {
			case 0:
				fetcher = new TypedUriFetcher(resolver, uri, 0);
				break;
			case 1:
				fetcher = new TypedUriFetcher(resolver, uri, 1);
				break;
			default:
				fetcher = new ContentUriFetcher(resolver, uri, 1);
				break;
		}
		return new LoadEntry(uriKey, fetcher);
	}

	@Override
	public final boolean canHandle(Object obj) {
		// The scheme match is exact and case-sensitive, and a Uri with no scheme returns false
		// because the set holds no null.
		return SUPPORTED_SCHEMES.contains(((Uri) obj).getScheme());
	}
}
