/*
 * Wraps a single header value string, with equality, hash and text form all based on that string.
 */
package app.pelsaren;

/**
 * 请求 Header 值。
 */
public final class StringHeaderFactory {
    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        // Equality depends only on value; null or an object of another class is never equal.
        if (!(obj instanceof StringHeaderFactory)) {
            return false;
        }
        StringHeaderFactory that = (StringHeaderFactory) obj;
        return this.value.equals(that.value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return HashUtils.concat(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
    }
}
