// Stand-in for the Facebook SDK's user settings store (com.facebook.UserSettingsManager): the
// served facebook-core can't start without the project's Facebook app id and client token, which
// this build has not; settings are kept in memory only and reach no cache or server.
package com.facebook

import java.util.concurrent.atomic.AtomicBoolean

object UserSettingsManager {
    @JvmField val isInitialized = AtomicBoolean(false)
    @JvmField val autoLogAppEventsEnabled = UserSetting(true, "com.facebook.sdk.AutoLogAppEventsEnabled")
    @JvmField val advertiserIDCollectionEnabled = UserSetting(true, "com.facebook.sdk.AdvertiserIDCollectionEnabled")

    @JvmStatic fun writeSettingToCache(setting: UserSetting) {}

    @JvmStatic fun initializeIfNotInitialized() {
        isInitialized.set(true)
    }

    class UserSetting(var defaultVal: Boolean, val key: String) {
        var value: Boolean? = null
        var lastTS: Long = 0
    }
}
