/*
 * Decides where launch goes once the promo video finishes, and exposes the sound preference to the
 * fragment. If consent is already granted, the launch flow continues. Otherwise it tracks a
 * privacy-policy event, opens the gdpr screen and passes a NotificationPermissionRequester to
 * gdprConsent.onFirstTrue.
 */
package com.obnenor.numberama.company_promo

import app.navigation.GdprFactory
import app.store.AppInfoRepository
import app.router.ScreenCommand
import app.util.ui.onFirstTrue
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.NotificationPermissionRequester
import com.obnenor.numberama.base.vm.BaseViewModel
import javax.inject.Inject
import app.consent4.EventFactory
import app.consent4.EventsToTrack

class CompanyPromoViewModel @Inject constructor(
    private val navigationInteractor: LaunchRouter,
    private val appInfoRepository: AppInfoRepository
) : BaseViewModel() {

    val isSoundEnabled: Boolean
        get() = appInfoRepository.isSoundEnabledPref().get()

    fun onVideoCompleted() {
        // The background is reset before either branch runs.
        navigationInteractor.bgController.setDefaultBg()
        val gdprConsent = navigationInteractor.gdprConsent
        if (gdprConsent.isGranted) {
            navigationInteractor.startAfterConsentCheck()
        } else {
            val payload = EventFactory.create("Privacy Policy Shown")
            navigationInteractor.sessionStore.trackEvents(EventsToTrack(payload, payload))
            navigationInteractor.router.navigateTo(ScreenCommand("gdpr_screen", GdprFactory(0), true))
            gdprConsent.onFirstTrue(
                        NotificationPermissionRequester(
                            navigationInteractor))
        }
    }


}
