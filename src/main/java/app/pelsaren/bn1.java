package app.pelsaren;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okhttp3.OkHttpClient.Builder under its short name. Timeouts go straight to the real builder;
 * the redirect flags are fields that callers set and are applied when a cn1 is made from it.
 */
public class bn1 {
    public final OkHttpClient.Builder real;
    /** followRedirects */
    public boolean h = true;
    /** followSslRedirects */
    public boolean i = true;

    public bn1() {
        this.real = new OkHttpClient.Builder();
    }

    public bn1(OkHttpClient client) {
        this.real = client.newBuilder();
        this.h = client.followRedirects();
        this.i = client.followSslRedirects();
    }

    /** callTimeout */
    public final bn1 d(long timeout, TimeUnit unit) {
        this.real.callTimeout(timeout, unit);
        return this;
    }

    /** connectTimeout */
    public final bn1 e(long timeout, TimeUnit unit) {
        this.real.connectTimeout(timeout, unit);
        return this;
    }

    /** readTimeout */
    public final bn1 g(long timeout, TimeUnit unit) {
        this.real.readTimeout(timeout, unit);
        return this;
    }

    /** writeTimeout */
    public final bn1 h(long timeout, TimeUnit unit) {
        this.real.writeTimeout(timeout, unit);
        return this;
    }

    /** The real builder with the field settings applied. */
    public OkHttpClient.Builder toReal() {
        return this.real.followRedirects(this.h).followSslRedirects(this.i);
    }
}
