/*
 * Holds the HPACK static header table and a lookup from each header name to its first position.
 * Encoders can use this to find a name's entry. The table has 61 entries. Positions here start at
 * 0, while HPACK numbers the static table from 1, so position i is HPACK index i + 1.
 */
package app.pelsaren;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HPACK static table (RFC 7541, Appendix A), and the first index of each name in it.
 */
public final class StaticTable {
    /**
     * The order must match the HPACK static table exactly, because positions are turned into wire
     * indices. Inserting or reordering entries would change the meaning of every later index.
     */
    public static final HeaderEntry[] entries = {
        new HeaderEntry(":authority", ""),
        new HeaderEntry(":method", "GET"),
        new HeaderEntry(":method", "POST"),
        new HeaderEntry(":path", "/"),
        new HeaderEntry(":path", "/index.html"),
        new HeaderEntry(":scheme", "http"),
        new HeaderEntry(":scheme", "https"),
        new HeaderEntry(":status", "200"),
        new HeaderEntry(":status", "204"),
        new HeaderEntry(":status", "206"),
        new HeaderEntry(":status", "304"),
        new HeaderEntry(":status", "400"),
        new HeaderEntry(":status", "404"),
        new HeaderEntry(":status", "500"),
        new HeaderEntry("accept-charset", ""),
        new HeaderEntry("accept-encoding", "gzip, deflate"),
        new HeaderEntry("accept-language", ""),
        new HeaderEntry("accept-ranges", ""),
        new HeaderEntry("accept", ""),
        new HeaderEntry("access-control-allow-origin", ""),
        new HeaderEntry("age", ""),
        new HeaderEntry("allow", ""),
        new HeaderEntry("authorization", ""),
        new HeaderEntry("cache-control", ""),
        new HeaderEntry("content-disposition", ""),
        new HeaderEntry("content-encoding", ""),
        new HeaderEntry("content-language", ""),
        new HeaderEntry("content-length", ""),
        new HeaderEntry("content-location", ""),
        new HeaderEntry("content-range", ""),
        new HeaderEntry("content-type", ""),
        new HeaderEntry("cookie", ""),
        new HeaderEntry("date", ""),
        new HeaderEntry("etag", ""),
        new HeaderEntry("expect", ""),
        new HeaderEntry("expires", ""),
        new HeaderEntry("from", ""),
        new HeaderEntry("host", ""),
        new HeaderEntry("if-match", ""),
        new HeaderEntry("if-modified-since", ""),
        new HeaderEntry("if-none-match", ""),
        new HeaderEntry("if-range", ""),
        new HeaderEntry("if-unmodified-since", ""),
        new HeaderEntry("last-modified", ""),
        new HeaderEntry("link", ""),
        new HeaderEntry("location", ""),
        new HeaderEntry("max-forwards", ""),
        new HeaderEntry("proxy-authenticate", ""),
        new HeaderEntry("proxy-authorization", ""),
        new HeaderEntry("range", ""),
        new HeaderEntry("referer", ""),
        new HeaderEntry("refresh", ""),
        new HeaderEntry("retry-after", ""),
        new HeaderEntry("server", ""),
        new HeaderEntry("set-cookie", ""),
        new HeaderEntry("strict-transport-security", ""),
        new HeaderEntry("transfer-encoding", ""),
        new HeaderEntry("user-agent", ""),
        new HeaderEntry("vary", ""),
        new HeaderEntry("via", ""),
        new HeaderEntry("www-authenticate", "")
    };

    /**
     * ENTRIES is the same array reference as entries, not a copy.
     */
    public static final HeaderEntry[] ENTRIES = entries;

    public static final Map indexByName;

    static {
        // The capacity of 61 covers every entry, so the map never needs to grow while it is
        // filled.
        LinkedHashMap result = new LinkedHashMap(entries.length);
        for (int i = 0; i < entries.length; i++) {
            // Only the first occurrence of a name is stored. For example, ":method" appears at
            // positions 1 and 2, and the map keeps 1. Likewise ":status" maps to 7, the "200"
            // entry.
            if (!result.containsKey(entries[i].name)) {
                result.put(entries[i].name, i);
            }
        }
        // The map cannot be changed after class initialization, but the entries array itself can
        // still be changed.
        indexByName = Collections.unmodifiableMap(result);
    }

    private StaticTable() {
    }
}
