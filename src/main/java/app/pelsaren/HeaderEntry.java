package app.pelsaren;

import java.nio.charset.StandardCharsets;

/**
 * One header field of an HPACK table. size counts name and value plus the 32 bytes of overhead
 * the specification adds per entry.
 */
public final class HeaderEntry {
    public static final BinaryFrame pseudoPrefix = utf8(":");
    public static final BinaryFrame statusName = utf8(":authority");

    public final BinaryFrame name;
    public final BinaryFrame value;
    public final int size;

    public HeaderEntry(BinaryFrame name, BinaryFrame value) {
        this.name = name;
        this.value = value;
        this.size = name.size() + 32 + value.size();
    }

    public HeaderEntry(String name, String value) {
        this(utf8(name), utf8(value));
    }

    static BinaryFrame utf8(String text) {
        return new BinaryFrame(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public final String toString() {
        return this.name + ": " + this.value;
    }
}
