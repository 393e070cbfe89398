// Stand-in for the Alipay SDK environment switch (the SDK is not served): written from the app's
// calls (AlipayEnvJob: EnvUtils.setEnv(EnvEnum.SANDBOX | EnvEnum.ONLINE)). It only remembers the
// choice; the PayTask stand-in answers unpaid in either environment.
package com.alipay.sdk.app;

public final class EnvUtils {
    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value == null ? EnvEnum.ONLINE : value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
