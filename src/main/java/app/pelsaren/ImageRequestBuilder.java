/*
 * Glide request builder subclass in which most overrides delegate to the parent and cast the
 * returned builder back to this type, so a fluent chain keeps the concrete builder. A parent call
 * that returned some other builder type would fail here with ClassCastException. A few overrides
 * route elsewhere instead: transform, the Object and String loads, apply, clone, cloneOptions,
 * downsample, overrideOriginalSize and lock. The instance holds no state of its own beyond what
 * the parent keeps.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public final class ImageRequestBuilder extends RequestBuilder3 {
    @Override
    public final BaseRequest priority(PriorityLevel priorityLevel) {
        return (ImageRequestBuilder) super.priority(priorityLevel);
    }

    @Override
    public final BaseRequest set(Option option, Object obj) {
        // All option writes pass through this override, including the one made by downsample.
        return (ImageRequestBuilder) super.set(option, obj);
    }

    @Override
    public final BaseRequest signature(CacheKey cacheKey) {
        return (ImageRequestBuilder) super.signature(cacheKey);
    }

    @Override
    public final BaseRequest skipMemoryCache() {
        return (ImageRequestBuilder) super.skipMemoryCache();
    }

    @Override
    public final BaseRequest theme(Resources.Theme theme) {
        return (ImageRequestBuilder) super.theme(theme);
    }

    @Override
    public final BaseRequest transform(ImageTransformation transformation) {
        // Goes through the two-argument transform overload with the flag set to true, rather than
        // through the parent's single-argument transform.
        return (ImageRequestBuilder) transform(transformation, true);
    }

    @Override
    public final BaseRequest useAnimationPool() {
        return (ImageRequestBuilder) super.useAnimationPool();
    }

    @Override
    public final RequestBuilder3 addListener(LegalMarker legalMarker) {
        return (ImageRequestBuilder) super.addListener(legalMarker);
    }

    @Override
    public final RequestBuilder3 applyOptions(BaseRequest baseRequest) {
        return (ImageRequestBuilder) super.applyOptions(baseRequest);
    }

    @Override
    public final RequestBuilder3 cloneBuilder() {
        return (ImageRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final RequestBuilder3 error(RequestBuilder3 requestBuilder3) {
        return (ImageRequestBuilder) super.error(requestBuilder3);
    }

    @Override
    public final RequestBuilder3 load(Integer num) {
        // Integer loads use the parent's typed overload, while the Object and String loads below
        // both use loadGeneric.
        return (ImageRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder3 load(Object obj) {
        // Any object is passed to loadGeneric unchanged; the String overload takes the same route.
        return (ImageRequestBuilder) loadGeneric(obj);
    }

    @Override
    public final RequestBuilder3 load(String str) {
        return (ImageRequestBuilder) loadGeneric(str);
    }

    @Override
    public final RequestBuilder3 thumbnail(RequestBuilder3 requestBuilder3) {
        return (ImageRequestBuilder) super.thumbnail(requestBuilder3);
    }

    @Override
    public final RequestBuilder3 transition(StrictEqualsValue strictEqualsValue) {
        return (ImageRequestBuilder) super.transition(strictEqualsValue);
    }

    @Override
    public final BaseRequest apply(BaseRequest baseRequest) {
        // apply delegates to the parent's applyOptions, so apply and applyOptions behave the same
        // way.
        return (ImageRequestBuilder) super.applyOptions(baseRequest);
    }

    @Override
    public final BaseRequest centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    public final Object clone() {
        // clone and cloneOptions both return the parent's cloneBuilder result, cast to this type.
        return (ImageRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final BaseRequest cloneOptions() {
        return (ImageRequestBuilder) super.cloneBuilder();
    }

    @Override
    public final BaseRequest decode(Class cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    @Override
    public final BaseRequest diskCacheStrategy(DiskCachePolicy diskCachePolicy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(diskCachePolicy);
    }

    @Override
    public final BaseRequest dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    public final BaseRequest dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    @Override
    public final BaseRequest downsample(DownsampleMode downsampleMode) {
        // Downsampling is stored as a generic option under DownsampleModes.OPTION and goes through
        // this class's set override.
        return (ImageRequestBuilder) set(DownsampleModes.OPTION, downsampleMode);
    }

    @Override
    public final BaseRequest error(int i) {
        return (ImageRequestBuilder) super.error(i);
    }

    @Override
    public final BaseRequest error(Drawable drawable) {
        return (ImageRequestBuilder) super.error(drawable);
    }

    @Override
    public final BaseRequest fallback(int i) {
        return (ImageRequestBuilder) super.fallback(i);
    }

    @Override
    public final BaseRequest fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequest lock() {
        // Sets the inherited lock flag directly and returns this instance, without calling the
        // parent's lock.
        isLocked = true;
        return this;
    }

    @Override
    public final BaseRequest optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequest optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequest optionalCircleCrop() {
        return (ImageRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public final BaseRequest optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequest overrideOriginalSize() {
        // Passes Integer.MIN_VALUE as both width and height to override; Glide uses that value as
        // its original-size sentinel.
        return (ImageRequestBuilder) super.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final BaseRequest override(int i, int i2) {
        return (ImageRequestBuilder) super.override(i, i2);
    }

    @Override
    public final BaseRequest placeholder(int i) {
        return (ImageRequestBuilder) super.placeholder(i);
    }

    @Override
    public final BaseRequest placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    /**
     * Passes the Glide instance, the overlay view, the class argument and the context straight to
     * the parent constructor.
     */
    public ImageRequestBuilder(Glide glide, OverlayView overlayView, Class cls, Context context) {
        super(glide, overlayView, cls, context);
    }
}
