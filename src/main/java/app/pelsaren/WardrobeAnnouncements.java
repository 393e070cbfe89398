package app.pelsaren;

import java.util.concurrent.TimeUnit;

/** The HTTP client of the wardrobe announcements (home and character campaigns) fetch. */
public final class WardrobeAnnouncements {
    public static final HttpClient client;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout(8L, TimeUnit.SECONDS);
        builder.readTimeout(12L, TimeUnit.SECONDS);
        client = new HttpClient(builder);
    }

    private WardrobeAnnouncements() {
    }
}
