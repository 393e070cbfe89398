package app.pelsaren;

/**
 * com.bumptech.glide.request.RequestOptions under the app's name. The real options methods
 * return this same object, so their results cast back to this type.
 */
public class RequestOptions extends com.bumptech.glide.request.RequestOptions {
}
