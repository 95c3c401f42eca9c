/*
 * Bundles the Application and AppInfoRepository into one injectable holder for settings code.
 */
package com.obnenor.numberama.settings

import android.app.Application
import app.store.AppInfoRepository
import javax.inject.Inject

class SettingsDependencies @Inject constructor(
    val app: Application,
    val appInfoRepository: AppInfoRepository
)
