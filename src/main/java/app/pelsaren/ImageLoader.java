/*
 * Loads images into views with Glide. isHttpUrl decides whether a string is a web address.
 * loadInto builds the request with shared placeholder, caching and size options, using either the
 * trimmed URL or the placeholder resource as its source. loadFeedMedia applies fixed feed
 * settings.
 */
package app.pelsaren;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.lorlenix.pelsaren.R;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public static boolean isHttpUrl(String str) {
        String trimOrNull = str == null ? null : StringHelpers.trim(str).toString();
        if (trimOrNull == null) {
            trimOrNull = "";
        }
        return StringHelpers.startsWith(trimOrNull, "http://", false) || StringHelpers.startsWith(trimOrNull, "https://", false);
    }

    public static void loadInto(ImageView target,
                                String url,
                                int width,
                                int height,
                                int placeholderResId,
                                int roundedCornerRadius) {
        // One resource serves as the placeholder, error and fallback image, so a failed or null
        // load shows the same drawable as loading does.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .fallback(placeholderResId);
        // A size override applies only when both sides are positive. For example, 0 by 300 leaves
        // Glide to size from the target.
        if (width > 0 && height > 0) {
            requestOptions = requestOptions.override(width, height);
        }
        HardcodedClickAction.checkNotNullExpressionValue(requestOptions, "let(...)");
        Object model;
        // Anything that is not an http or https URL loads the placeholder resource itself, so the
        // view never gets an empty or local path as its model.
        if (isHttpUrl(url)) {
            HardcodedClickAction.checkNotNull(url);
            model = StringHelpers.trim(url).toString();
        } else {
            model = placeholderResId;
        }
        RequestBuilder<Drawable> builder =
                Glide.with(target).load(model).priority(Priority.HIGH).apply(requestOptions);
        HardcodedClickAction.checkNotNullExpressionValue(builder, "apply(...)");
        RequestBuilder<Drawable> requestBuilder;

        // A positive value is the duration (ms) of the drawable transition factory (cross-fade
        // off, as the factory was built with false). Otherwise animation is turned off.
        if (roundedCornerRadius > 0) {
            requestBuilder = builder.transition(DrawableTransitionOptions.withCrossFade(roundedCornerRadius));
        } else {
            requestBuilder = builder.dontAnimate();
        }
        HardcodedClickAction.checkNotNull(requestBuilder);
        requestBuilder.into(target);
    }

    public static void loadFeedMedia(
            RoundedImageView target,
            String url,
            int width,
            int height) {
        // Feed media passes 140 as the last argument, so loads use a 140 ms transition, with the
        // feed clip drawable as placeholder.
        loadInto(
                target,
                url,
                width,
                height,
                R.drawable.bg_life_feed_media_clip,
                140);
    }
}
