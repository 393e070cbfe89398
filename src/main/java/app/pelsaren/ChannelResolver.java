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

    private ChannelResolver() {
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
