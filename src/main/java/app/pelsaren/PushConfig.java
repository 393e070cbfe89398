package app.pelsaren;

/**
 * The push SDK's settings, built by PushConfigBuilder: whether push, log upload and statistics are
 * on, the app id, and the size and age limits of the kept files (bytes, seconds).
 */
public final class PushConfig {
    public String appId;
    public boolean pushEnabled;
    public boolean uploadEnabled;
    public boolean statEnabled;
    public long maxFileSize;
    public long maxAgeLimit;
    public long maxStatAge;

    @Override
    public final String toString() {
        return "PushConfig{appId=" + this.appId + ", pushEnabled=" + this.pushEnabled + ", uploadEnabled=" + this.uploadEnabled
                + ", statEnabled=" + this.statEnabled + ", maxFileSize=" + this.maxFileSize + ", maxAgeLimit=" + this.maxAgeLimit
                + ", maxStatAge=" + this.maxStatAge + "}";
    }
}
