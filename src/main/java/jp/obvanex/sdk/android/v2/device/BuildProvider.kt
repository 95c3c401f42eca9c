/*
 * Reads the brand, OS release, default-locale language and device name from the platform once,
 * when the instance is created, and packs them into a Build value.
 */
package jp.obvanex.sdk.android.v2.device

import java.util.Locale

class BuildProvider {
    val build = run {
        val deviceBrand = android.os.Build.BRAND
        val osVersion = android.os.Build.VERSION.RELEASE
        val language = Locale.getDefault().language
        val deviceModel = android.os.Build.DEVICE
        jp.obvanex.sdk.android.v2.device.Build(deviceBrand, osVersion, language, deviceModel)
    }
}
