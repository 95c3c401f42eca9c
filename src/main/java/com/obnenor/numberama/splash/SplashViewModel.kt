/*
 * Decides when the splash ends: it waits for the consent status, may show the consent form, and
 * then starts app navigation. onViewCreated opens two subscriptions, both disposed through
 * onClearedDisposable. One subscription joins a minimum-delay timer with the first consent status
 * under a maximum time limit. The other navigates whenever the consent flow reports that it has
 * completed.
 */
package com.obnenor.numberama.splash

import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.consent.ConsentFlowController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import remoteconfig.FeaturesRepository
import app.rx.observeOnIo

class SplashViewModel @Inject constructor(
    featuresRepository: FeaturesRepository,
    private val navigationInteractor: LaunchRouter,
    private val consentFlowController: ConsentFlowController,
) : BaseViewModel() {

    /**
     * Seconds become whole milliseconds and any fraction is truncated, so 1.5 s gives 1500 and
     * 0.0004 s gives 0.
     */
    private val splashMinTime: Long = (featuresRepository.splashMinTimeSec * 1000.0).toLong()
    private val splashMaxTime: Long = (featuresRepository.splashMaxTimeSec * 1000.0).toLong()

    private fun navigateToApp() {
        navigationInteractor.startNavigation()
    }

    private fun observeConsentFlowCompleted() {
        consentFlowController.subscribeConsentFlowCompleted()
                .observeOnIo()
                .subscribeBy(onNext = {
                    navigateToApp()
                }).addTo(onClearedDisposable)
    }

    private fun observeConsentStatus() {
        // The zip pairs the single timer tick with the first status, so it emits at most once and
        // never before splashMinTime. With a minimum of 2 s and a maximum of 5 s, a status at 0.5
        // s emits at 2000 ms. If no status arrives by 5000 ms, or the upstream errors, onError
        // navigates. A false status does nothing, and a minimum above the maximum always ends in
        // the timeout.
        Observables.zip(
                Observable.timer(splashMinTime, TimeUnit.MILLISECONDS),
                consentFlowController.subscribeConsentStatusUpdate(),
                { _: Long, statusReceived: Boolean -> statusReceived }
        ).timeout(splashMaxTime, TimeUnit.MILLISECONDS).observeOnIo()
                .subscribeBy(
                        onError = { navigateToApp() },
                        onNext = { statusReceived ->
                            if (statusReceived) {
                                consentFlowController.loadAndShowConsentForm()
                            }
                        }
                ).addTo(onClearedDisposable)
    }

    fun onViewCreated() {
        observeConsentStatus()
        observeConsentFlowCompleted()
    }
}
