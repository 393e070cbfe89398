/*
 * Holds the standard Base64 alphabet as UTF-8 bytes in BASE64, filled once by the static
 * initializer through BinaryFrame.encodeUtf8.
 */
package app.pelsaren;

public abstract class Base642 {
    public static final byte[] BASE64;

    static {
        BinaryFrame empty = BinaryFrame.EMPTY;
        BASE64 = BinaryFrame.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        BinaryFrame.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
