/*
 * Drives the consent banner through ConsentManager and the Usercentrics SDK, and reports each
 * banner outcome to analytics. At construction it copies the remote repeat limits into the manager
 * and subscribes to the manager's show events. The first show event sets isConsentFlowCompleted.
 * startConsentFlow waits for SDK readiness and publishes a status into consentStatusEvent, or
 * false on failure. Both banner methods return silently when no activity is attached.
 */
package com.obnenor.numberama.consent

import android.annotation.SuppressLint
import app.cmp.CmpOutcome
import app.cmp.CmpSource
import app.consent2.ConsentChoice
import app.consent4.EventTracker
import com.obnenor.numberama.activity.ActivityDepended
import com.usercentrics.sdk.Usercentrics
import consent2.ConsentManager
import consent2.ConsentStatusHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import remoteconfig.FeaturesRepository
import schedulers.SchedulerFactory
import subjects.StateSubject
import javax.inject.Inject

class ConsentFlowController @Inject constructor(
    private val consentManager: ConsentManager,
    private val analytics: EventTracker,
    private val featuresRepository: FeaturesRepository
) : ActivityDepended() {

    /**
     * Receives true or false from the readiness handler, and false whenever readiness fails.
     */
    private val consentStatusEvent = StateSubject<Boolean>()

    var isConsentFlowCompleted = false
        private set

    /**
     * False when the status is null; true only when a status exists and shouldCollectConsent is
     * false.
     */
    val canRequestAds: Boolean
        get() = consentManager.status?.shouldCollectConsent == false

    /**
     * Null status or null ruleset yields false, not an error.
     */
    val isConsentRequired: Boolean
        get() = consentManager.status?.geolocationRuleset?.bannerRequiredAtLocation == true

    init {
        // Repeat limits are applied in init, so they are in place before any banner is shown
        // through this controller.
        featuresRepository.consentRepeatConfig.apply {
            consentManager.cooldownDays = requestAfterNDays
            consentManager.maxRepeats = maxRequestAttempts
        }
        observeConsentGatheringStatus()
    }

    fun loadAndShowConsentForm() {
        val activity = getActivity() ?: return
        consentManager.showBanner(activity) { formResult ->
            Logger2.log("Consent flow gathering completed. Result=$formResult")
            val interaction = formResult?.interaction
            if (formResult != null && interaction != null) {
                // A repeat show is tracked as CmpSource.REPEAT; anything else counts as
                // APP_LAUNCH.
                val onlyRepeatInputs = formResult.isRepeat
                val openTrigger = if (onlyRepeatInputs) CmpSource.REPEAT else CmpSource.APP_LAUNCH
                analytics.trackCmpShow(openTrigger, interaction.getToOutcome())
            } else {
                Logger2.logError("Consent form shown with error.")
            }
        }
    }

    fun showPrivacyOptionsForm(failureCallback: () -> Unit) {
        val activity = getActivity() ?: return
        consentManager.showBanner(activity) { formResult ->
            Logger2.log("Consent form result=$formResult")
            val interaction = formResult?.interaction
            if (formResult != null && interaction != null) {
                analytics.trackCmpShow(CmpSource.SETTINGS, interaction.getToOutcome())
            } else {
                // A null result or missing interaction skips analytics and calls failureCallback
                // instead.
                failureCallback()
            }
        }
    }

    fun startConsentFlow() {
        val onSuccessListener: (Boolean) -> Unit = { status ->
            consentStatusEvent.onNext(status)
        }
        val onFailureListener: (Exception) -> Unit = { e ->
            Logger2.log("Consent flow gathering completed. Error=$e")
            consentStatusEvent.onNext(false)
        }
        // Runs at once when the SDK is ready, otherwise waits in the queue
        Usercentrics.isReady(ConsentStatusHandler(consentManager, onSuccessListener)) { error ->
            onFailureListener(error.exception)
        }
    }

    fun subscribeConsentFlowCompleted(): Observable<Unit> {
        // hide() hands out a plain Observable, so callers cannot emit into the manager's events.
        return consentManager.showEvents.hide()
    }

    fun subscribeConsentStatusUpdate(): Observable<Boolean> {
        return consentStatusEvent
    }

    /**
     * The when has no else, so each new ConsentChoice case needs its own branch here.
     */
    private fun ConsentChoice.getToOutcome(): CmpOutcome {
        return when (this) {
            ConsentChoice.AcceptAll -> CmpOutcome.ACCEPT_ALL
            ConsentChoice.DenyAll -> CmpOutcome.DENY_ALL
            ConsentChoice.NoInteraction -> CmpOutcome.NO_INTERACTION
            ConsentChoice.Granular -> CmpOutcome.GRANULAR
        }
    }

    @SuppressLint("CheckResult")
    private fun observeConsentGatheringStatus() {
        // The flag is written on the main thread. It is set to true and never reset.
        consentManager.showEvents.hide()
            .observeOn(SchedulerFactory.mainThread())
            .subscribeBy(onNext = {
                isConsentFlowCompleted = true
            })
    }
}
