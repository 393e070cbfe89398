package com.lorlenix.pelsaren.companion;

import android.content.Context;

import com.bumptech.glide.Glide;

import app.pelsaren.BitmapFormat;
import app.pelsaren.ComponentSet;
import app.pelsaren.DiskCacheFactory;
import app.pelsaren.DownsampleStrategy;
import app.pelsaren.GifOptions;
import app.pelsaren.GlideBuilder;
import app.pelsaren.GlideModuleBase;
import app.pelsaren.HeaderInterceptor;
import app.pelsaren.HttpCache;
import app.pelsaren.HttpClient;
import app.pelsaren.HttpClientBuilder;
import app.pelsaren.ProviderFactory;
import app.pelsaren.RecordFilter;
import app.pelsaren.RequestOptions;
import app.pelsaren.ResultSupplier;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 生活动态图片的 Glide 配置：独立的磁盘缓存目录与默认请求选项，
 * 图片请求走带独立 HTTP 缓存和超时设置的专用 HTTP 客户端。
 */
public final class LifeFeedGlideModule extends GlideModuleBase {

    /**
     * This directory name keeps life-feed images apart from any other Glide disk cache the app
     * configures.
     */
    private static final String DISK_CACHE_DIR_NAME = "life_feed_glide";

    /**
     * The cap is 160 × 1024 × 1024 = 167,772,160 bytes (160 MiB), computed as a long.
     */
    private static final long DISK_CACHE_MAX_BYTES = 160L * 1024L * 1024L;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // This replaces the builder's disk cache factory, so the directory and size cap above
        // apply to every load configured here.
        builder.diskCacheFactory = new DiskCacheFactory(context, DISK_CACHE_DIR_NAME, DISK_CACHE_MAX_BYTES);
        // Static bitmaps and GIF frames both prefer ARGB_8888. lock() is called before the disk
        // cache strategy is set on the result.
        RequestOptions baseline = new RequestOptions()
                .set(DownsampleStrategy.DEFAULT_STRATEGY, BitmapFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, BitmapFormat.PREFER_ARGB_8888)
                .lock()
                .diskCacheStrategy(RecordFilter.FLAG_4);

        // Every request's defaults come from this single baseline instance.
        builder.defaultRequestOptionsFactory = new ResultSupplier(baseline);
    }

    @Override
    public void onSetup(Context context, Glide registry, ComponentSet components) {
        HttpClientBuilder imageCacheHttp = new HttpClientBuilder();
        // The HTTP cache sits under the app cache dir in "life_feed_http", separate from the Glide
        // disk cache directory.
        imageCacheHttp.cache = new HttpCache(new File(context.getCacheDir(), "life_feed_http"));
        // Connecting gives up after 8 seconds and reading after 20 seconds.
        imageCacheHttp.connectTimeout(8, TimeUnit.SECONDS);
        imageCacheHttp.readTimeout(20, TimeUnit.SECONDS);
        HeaderInterceptor cacheHeaders = new HeaderInterceptor(0);
        imageCacheHttp.interceptors.add(cacheHeaders);
        // The client is built only after the cache, timeouts and interceptor are on the builder.
        HttpClient glideRequestClient = new HttpClient(imageCacheHttp);
        // Registering this factory routes image fetches through the dedicated client.
        components.add(new ProviderFactory(glideRequestClient));
    }
}
