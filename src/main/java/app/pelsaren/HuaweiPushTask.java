/*
 * Runnable that runs one push step for a HuaweiPushClient on whichever thread executes it: action
 * 0 unregisters, and any other value registers.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.push.HuaweiPushClient;

public final class HuaweiPushTask implements Runnable {
    public final int action;
    public final HuaweiPushClient client;

    public HuaweiPushTask(HuaweiPushClient huaweiPushClient, int action) {
        this.action = action;
        this.client = huaweiPushClient;
    }

    @Override
    public final void run() {
        int action = this.action;
        HuaweiPushClient huaweiPushClient = this.client;
        switch (action) {
            case 0:
                HuaweiPushClient.runUnregister(huaweiPushClient);
                break;
            // Every action other than 0, including negative values, falls through to registration.
            default:
                HuaweiPushClient.runRegister(huaweiPushClient);
                break;
        }
    }
}
