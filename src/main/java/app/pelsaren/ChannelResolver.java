package app.pelsaren;

import android.content.Context;
import android.os.Build;

/**
 * The distribution channel sent with logins: the build's channel, and the installer package when
 * the system reports one (channelSource says which of the two decided).
 */
public final class ChannelResolver {
    public static final ChannelResolver INSTANCE = new ChannelResolver();
    public static final ChannelResolver shared = INSTANCE;
    /** The channel the build was made for. */
    public static final String BUILD_CHANNEL = "yingyongbao";

    /** Store channels whose builds update through their store; a sideloaded install of one gets a grace period. */
    public static final java.util.Set<String> sideloadChannels = java.util.Collections.singleton(BUILD_CHANNEL);

    private ChannelResolver() {
    }

    /** The channel stamped into this build. */
    public static String readChannel(Context context) {
        return BUILD_CHANNEL;
    }

    /** The normalised channel name (trimmed, lower case), or null when blank. */
    public static String resolve(String channel) {
        if (channel == null) {
            return null;
        }
        String trimmed = channel.trim().toLowerCase(java.util.Locale.ROOT);
        return trimmed.isEmpty() ? null : trimmed;
    }

    public final Snapshot resolve(Context context) {
        String installer = installerOf(context);
        return new Snapshot(BUILD_CHANNEL, "build", installer, BUILD_CHANNEL);
    }

    /** Null when the package manager does not know the installer. */
    @SuppressWarnings("deprecation")
    public static String installerOf(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                return context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }
}
