/*
 * Turns a map of header names to lists of StringHeaderFactory into a map of names to comma-joined
 * values. The joined map is built once, on the first getValues call, and then cached.
 * Double-checked locking on the volatile cache field means only one thread builds it. Equality,
 * hash and text use only the source map, never the cache.
 */
package app.pelsaren;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements ConfigProvider {
    public final Map headers;
    public volatile Map cachedHeaders;

    public LazyHeaders(Map headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map getValues() {
        // The second null check inside the lock stops a waiting thread from building the map
        // again, and volatile makes the finished map visible to other threads.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    public HashMap buildHeaders() {
        HashMap result = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            List factories = (List) entry.getValue();
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < factories.size(); i++) {
                String value = ((StringHeaderFactory) factories.get(i)).value;
                // Empty values are skipped, so no stray commas appear; e.g. ["a", "", "b"] joins
                // to "a,b".
                if (!TextUtils.isEmpty(value)) {
                    if (joined.length() > 0) {
                        joined.append(',');
                    }
                    joined.append(value);
                }
            }
            String headerValue = joined.toString();
            // A name whose values are all empty is left out of the result entirely.
            if (!TextUtils.isEmpty(headerValue)) {
                result.put(entry.getKey(), headerValue);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LazyHeaders)) {
            return false;
        }
        return headers.equals(((LazyHeaders) other).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + headers + "}";
    }
}
