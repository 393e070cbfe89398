/*
 * Immutable holder of four feature flags, compared and hashed by value. The three-argument
 * constructor feeds the four-argument one, always setting oneClickLoginEnabled and
 * l3GameModesEnabled to false and optionally masking the wechat and qq flags.
 */
package app.pelsaren;

public final class AppCapabilities {
    public final boolean l3GameModesEnabled;
    public final boolean oneClickLoginEnabled;
    public final boolean qqLoginEnabled;
    public final boolean wechatLoginEnabled;

    /**
     * Bit 2 of defaults forces wechatLogin to false and bit 4 forces qqLogin to false, whatever
     * was passed; for example defaults 6 yields both false, while defaults 0 keeps both arguments.
     */
    public AppCapabilities(boolean wechatLogin, boolean qqLogin, int defaults) {
        this(false, (defaults & 2) != 0 ? false : wechatLogin, (defaults & 4) != 0 ? false : qqLogin, false);
    }

    public AppCapabilities(boolean oneClickLogin, boolean wechatLogin, boolean qqLogin, boolean l3GameModes) {
        this.oneClickLoginEnabled = oneClickLogin;
        this.wechatLoginEnabled = wechatLogin;
        this.qqLoginEnabled = qqLogin;
        this.l3GameModesEnabled = l3GameModes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppCapabilities)) {
            return false;
        }
        AppCapabilities appCapabilities = (AppCapabilities) other;
        if (this.oneClickLoginEnabled != appCapabilities.oneClickLoginEnabled) {
            return false;
        }
        if (this.wechatLoginEnabled != appCapabilities.wechatLoginEnabled) {
            return false;
        }
        if (this.qqLoginEnabled != appCapabilities.qqLoginEnabled) {
            return false;
        }
        return this.l3GameModesEnabled == appCapabilities.l3GameModesEnabled;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in the order one-click, wechat, qq through HashUtils.combineHash with
        // multiplier 31, then adds the l3 hash; it reads the same four fields that equals
        // compares, so equal objects hash alike.
        return Boolean.hashCode(this.l3GameModesEnabled) + HashUtils.combineHash(this.qqLoginEnabled, HashUtils.combineHash(this.wechatLoginEnabled, Boolean.hashCode(this.oneClickLoginEnabled) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "AppCapabilities(oneClickLoginEnabled=" + this.oneClickLoginEnabled + ", wechatLoginEnabled="
                + this.wechatLoginEnabled + ", qqLoginEnabled=" + this.qqLoginEnabled
                + ", l3GameModesEnabled=" + this.l3GameModesEnabled + ")";
    }
}
