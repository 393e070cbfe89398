/*
 * Picks a push vendor by substring match on the lowercased brand and manufacturer, then builds
 * that vendor's client with the application context.
 */
package com.lorlenix.pelsaren.push

import android.content.Context
import android.os.Build

/** Maps the device brand to a push vendor; null when no brand matches. */
object PushVendorSelector {
    /**
     * The first matching branch wins: "HONOR HONOR" lowercases to "honor honor" and gives HONOR,
     * but a string containing both "huawei" and "honor" gives HUAWEI.
     */
    fun select(brand: String = Build.BRAND + " " + Build.MANUFACTURER): PushVendor? {
        val b = brand.lowercase()
        return when {
            b.contains("huawei") -> PushVendor.HUAWEI
            b.contains("honor") || b.contains("hihonor") -> PushVendor.HONOR
            b.contains("xiaomi") || b.contains("redmi") || b.contains("poco") -> PushVendor.XIAOMI
            b.contains("oppo") || b.contains("realme") || b.contains("oneplus") -> PushVendor.OPPO
            b.contains("vivo") || b.contains("iqoo") -> PushVendor.VIVO
            else -> null
        }
    }

    fun clientFor(context: Context, vendor: PushVendor): VendorPushClient = when (vendor) {
        PushVendor.HUAWEI -> HuaweiPushClient(context.applicationContext)
        PushVendor.HONOR -> HonorPushClient(context.applicationContext)
        PushVendor.XIAOMI -> XiaomiPushClient(context.applicationContext)
        PushVendor.OPPO -> OppoPushClient(context.applicationContext)
        PushVendor.VIVO -> VivoPushClient(context.applicationContext)
    }
}
