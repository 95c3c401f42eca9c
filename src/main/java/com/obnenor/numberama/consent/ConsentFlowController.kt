package com.obnenor.numberama.consent

import Ae.Observable2
import Ce.SchedulerFactory
import Nc.ErrorCallback
import W.ConsentInteraction
import W.ConsentManager
import W.ConsentStatusHandler
import X0.FeaturesRepository
import Ze.subscribeBy
import android.annotation.SuppressLint
import bf.StateSubject
import com.obnenor.numberama.activity.ActivityDepended
import app.consent3.ReadyStatusCallback
import app.consent3.UsercentricsManager
import app.consent4.EventTracker
import l0.AdState
import l0.AnimatorUtils
import lg.Logger2
import javax.inject.Inject

class ConsentFlowController @Inject constructor(
    private val consentManager: ConsentManager,
    private val analytics: EventTracker,
    private val featuresRepository: FeaturesRepository
) : ActivityDepended() {

    /**
     * Carries the gathered consent status; failures are also sent as false, so subscribers always
     * get a value.
     */
    private val consentStatusEvent = StateSubject<Boolean>()

    var isConsentFlowCompleted = false
        private set

    /**
     * False while no status is loaded yet, so ads wait until consent is known.
     */
    val canRequestAds: Boolean
        get() = consentManager.status?.shouldCollectConsent == false

    /**
     * False when no status or ruleset is available.
     */
    val isConsentRequired: Boolean
        get() = consentManager.status?.geolocationRuleset?.bannerRequiredAtLocation == true

    init {
        // Both values may be null when the config omits them.
        featuresRepository.consentRequestConfig.apply {
            consentManager.cooldownDays = requestAfterNDays
            consentManager.maxRepeats = maxRequestAttempts
        }
        observeConsentGatheringStatus()
    }

    fun loadAndShowConsentForm() {
        // Does nothing if no activity is attached.
        val activity = activity ?: return
        consentManager.showBanner(activity) { formResult ->
            Logger2.log("Consent flow gathering completed. Result=$formResult")
            val interaction = formResult?.interaction
            if (formResult != null && interaction != null) {
                val onlyRepeatInputs = formResult.repeat
                // The repeat flag tells analytics whether this was a repeat prompt or the one at
                // app launch.
                val openTrigger = if (onlyRepeatInputs) AdState.REPEAT else AdState.APP_LAUNCH
                analytics.trackCmpShow(openTrigger, interaction.getToOutcome())
            } else {
                Logger2.logError("Consent form shown with error.")
            }
        }
    }

    fun showPrivacyOptionsForm(failureCallback: () -> Unit) {
        val activity = activity ?: return
        consentManager.showBanner(activity) { formResult ->
            Logger2.log("Consent form result=$formResult")
            val interaction = formResult?.interaction
            if (formResult != null && interaction != null) {
                analytics.trackCmpShow(AdState.SETTINGS, interaction.getToOutcome())
            } else {
                // Called only when the result or its interaction is missing.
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
        val readyCallback = ReadyStatusCallback(
            ConsentStatusHandler(consentManager, onSuccessListener),
            ErrorCallback(1, onFailureListener, consentManager)
        )
        // Runs at once when the SDK is ready, otherwise waits in the queue
        val initResult = UsercentricsManager.initResult
        val result = initResult.result
        // A null result means the SDK is not ready yet, so the callback is queued.
        if (result != null) {
            readyCallback.invoke(result)
        } else {
            initResult.callbacks.add(readyCallback)
        }
    }

    fun subscribeConsentFlowCompleted(): Observable2<Unit> {
        return consentManager.showEvents.hide()
    }

    fun subscribeConsentStatusUpdate(): Observable2<Boolean> {
        return consentStatusEvent
    }

    /**
     * The when is exhaustive, so a new ConsentInteraction constant will not compile until it is
     * mapped here.
     */
    private fun ConsentInteraction.getToOutcome(): AnimatorUtils {
        return when (this) {
            ConsentInteraction.ACCEPT_ALL -> AnimatorUtils.ACCEPT_ALL
            ConsentInteraction.DENY_ALL -> AnimatorUtils.DENY_ALL
            ConsentInteraction.NO_INTERACTION -> AnimatorUtils.NO_INTERACTION
            ConsentInteraction.GRANULAR -> AnimatorUtils.GRANULAR
        }
    }

    /**
     * The subscription is never disposed. The flag is set on the main thread at the first show
     * event and never reset.
     */
    @SuppressLint("CheckResult")
    private fun observeConsentGatheringStatus() {
        consentManager.showEvents.hide()
            .observeOn(SchedulerFactory.mainThread())
            .subscribeBy(onNext = {
                isConsentFlowCompleted = true
            })
    }
}
