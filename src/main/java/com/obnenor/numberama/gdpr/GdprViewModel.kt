/*
 * Handles the two taps that GdprFragment forwards: it stores the consent timestamp and the granted
 * flag, or pushes the dev settings screen.
 */
package com.obnenor.numberama.gdpr

import app.navigation.DevSettingsFactory
import app.navigation.ScreenRouter
import app.consent2.GdprConsent
import app.store.AppInfoRepository
import app.router.ScreenCommand
import com.obnenor.numberama.base.vm.BaseViewModel
import javax.inject.Inject

class GdprViewModel @Inject constructor(private val gdpr: GdprConsent,
                                        private val router: ScreenRouter,
                                        private val appInfoRepository: AppInfoRepository
) : BaseViewModel() {

    fun approveClicked() {
        // Stores the acceptance time as epoch milliseconds under "gdpr_accept_date", with 0L
        // passed as the default value.
        appInfoRepository.storage.longPref(0L, "gdpr_accept_date").set(System.currentTimeMillis())
        // Sets the "granted" flag, whose default is false, to true after the date has been
        // written.
        gdpr.storage.preferences.boolPref("granted", false).put(true)
    }

    fun onDevScreenClick() {
        router.pushScreen(ScreenCommand(null, DevSettingsFactory(0), true))
    }
}
