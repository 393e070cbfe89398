/*
 * Processing failure for a missing encoder. Kind 3 reports a source encoder for a data class; any
 * other kind reports a result encoder and adds caching advice.
 */
package app.pelsaren;

public final class EncoderNotFoundException extends ProcessingException {
    public EncoderNotFoundException(int kind, Class resourceClass) {
        super(kind == 3
                ? "Failed to find source encoder for data class: " + resourceClass
                : "Failed to find result encoder for resource class: " + resourceClass
                        + ", you may need to consider registering a new Encoder for the requested type or DiskCacheStrategy.DATA/DiskCacheStrategy.NONE if caching your transformed resource is unnecessary.");
    }

    public EncoderNotFoundException(String str) {
        super(str);
    }
}
