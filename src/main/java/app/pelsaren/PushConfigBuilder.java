/*
 * Turns optional builder settings into a PushConfig and replaces unset values with defaults. The
 * int switches treat 0 as off and 1 as on, and any other value takes the default. A long limit
 * below zero counts as unset.
 */
package app.pelsaren;

import android.content.Context;
import android.text.TextUtils;

public final class PushConfigBuilder {
    public String appId;
    /**
     * -1 leaves push unset, which ends up enabled; only 0 turns push off.
     */
    public int pushEnabled = -1;
    /**
     * uploadEnabled and statEnabled start at 0, so they stay off unless set to 1.
     */
    public int uploadEnabled;
    public int statEnabled;
    /**
     * Each limit starts at -1, and build keeps any value of zero or more but otherwise uses its
     * default.
     */
    public long maxFileSize = -1;
    public long maxAgeLimit = -1;
    public long maxStatAge = -1;

    public final PushConfig build(Context context) {
        PushConfig pushConfig = new PushConfig();
        pushConfig.pushEnabled = true;
        pushConfig.uploadEnabled = false;
        pushConfig.statEnabled = false;
        pushConfig.maxFileSize = 1048576L;
        pushConfig.maxAgeLimit = 86400L;
        pushConfig.maxStatAge = 86400L;
        int pushSetting = this.pushEnabled;
        if (pushSetting == 0) {
            pushConfig.pushEnabled = false;
        } else if (pushSetting == 1) {
            pushConfig.pushEnabled = true;
        } else {
            pushConfig.pushEnabled = true;
        }
        if (!TextUtils.isEmpty(this.appId)) {
            pushConfig.appId = this.appId;
        } else {
            // A null or empty appId is replaced by the value returned from a call with the
            // context.
            pushConfig.appId = com.xiaomi.push.bx.a(context);
        }
        long fileSize = this.maxFileSize;
        // Zero passes this check, so a limit set to 0 is kept: maxFileSize -1 gives 1048576, while
        // 0 gives 0.
        if (fileSize > -1) {
            pushConfig.maxFileSize = fileSize;
        } else {
            pushConfig.maxFileSize = 1048576L;
        }
        long ageLimit = this.maxAgeLimit;
        if (ageLimit > -1) {
            pushConfig.maxAgeLimit = ageLimit;
        } else {
            pushConfig.maxAgeLimit = 86400L;
        }
        long statAge = this.maxStatAge;
        if (statAge > -1) {
            pushConfig.maxStatAge = statAge;
        } else {
            pushConfig.maxStatAge = 86400L;
        }
        int uploadSetting = this.uploadEnabled;
        if (uploadSetting == 0) {
            pushConfig.uploadEnabled = false;
        } else if (uploadSetting == 1) {
            pushConfig.uploadEnabled = true;
        } else {
            pushConfig.uploadEnabled = false;
        }
        int statSetting = this.statEnabled;
        if (statSetting == 0) {
            pushConfig.statEnabled = false;
        } else if (statSetting == 1) {
            pushConfig.statEnabled = true;
        } else {
            pushConfig.statEnabled = false;
        }
        return pushConfig;
    }
}
