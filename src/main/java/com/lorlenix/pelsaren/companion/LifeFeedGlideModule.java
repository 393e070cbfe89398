/*
 * Configures Glide for life-feed images in two steps. applyOptions sets a separate internal disk
 * cache and the default request options. registerComponents builds a dedicated HTTP client with
 * its own response cache, timeouts and a network interceptor, and routes GlideUrl-to-InputStream
 * loads through it. Glide finds the module by its annotation and calls applyOptions while
 * building, before registerComponents.
 */
package com.lorlenix.pelsaren.companion;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;

import app.pelsaren.GlideModuleBase;
import app.pelsaren.HeaderInterceptor;
import app.pelsaren.HttpClient;
import app.pelsaren.HttpClientBuilder;
import app.pelsaren.ProviderFactory;
import app.pelsaren.RecordFilter;

import okhttp3.Cache;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 生活动态图片的 Glide 配置：独立的磁盘缓存目录与默认请求选项，
 * 图片请求走带独立 HTTP 缓存和超时设置的专用 HTTP 客户端。
 */
@com.bumptech.glide.annotation.GlideModule
public final class LifeFeedGlideModule extends GlideModuleBase {

    /**
     * Subdirectory of the app's internal cache dir for Glide's disk cache; it differs from the
     * "life_feed_http" directory used for the HTTP cache.
     */
    private static final String DISK_CACHE_DIR_NAME = "life_feed_glide";

    /**
     * Cap for that Glide disk cache: 160 × 1024 × 1024 = 167,772,160 bytes.
     */
    private static final long DISK_CACHE_MAX_BYTES = 160L * 1024L * 1024L;

    /** The HTTP cache of image responses (okhttp3.Cache needs a size): 64 MiB. */
    private static final long HTTP_CACHE_MAX_BYTES = 64L * 1024L * 1024L;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_DIR_NAME, DISK_CACHE_MAX_BYTES));
        // Static bitmaps and GIF frames both prefer ARGB_8888. autoClone() locks the options, so
        // the disk cache strategy is set on a copy.
        RequestOptions baseline = new RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .autoClone()
                .diskCacheStrategy(RecordFilter.FLAG_4);

        // Every request through this Glide instance starts from these options unless the request
        // overrides them.
        builder.setDefaultRequestOptions(baseline);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        HttpClientBuilder imageCacheHttp = new HttpClientBuilder();
        // The OkHttp cache sits in its own cache subdirectory, so it never shares files with the
        // Glide disk cache set in applyOptions.
        imageCacheHttp.cache = new Cache(new File(context.getCacheDir(), "life_feed_http"), HTTP_CACHE_MAX_BYTES);
        imageCacheHttp.connectTimeout(8, TimeUnit.SECONDS);
        imageCacheHttp.readTimeout(20, TimeUnit.SECONDS);
        HeaderInterceptor cacheHeaders = new HeaderInterceptor(0);
        imageCacheHttp.real.addNetworkInterceptor(cacheHeaders);
        HttpClient glideRequestClient = new HttpClient(imageCacheHttp);
        // replace removes the loaders Glide had registered for GlideUrl to InputStream and
        // installs this factory, so network image fetches go through glideRequestClient.
        registry.replace(GlideUrl.class, InputStream.class, new ProviderFactory(glideRequestClient));
    }
}
