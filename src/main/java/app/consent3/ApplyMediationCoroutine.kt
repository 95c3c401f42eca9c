/*
 * Builds a mediation evaluation input from service consents, the request signal data and an
 * optional CCPA signal, then runs the mediator and returns its result. Settings, the CCPA store
 * and the mediator are each read as the current value of a component state holder and cast, so
 * each holder must already contain that type.
 */
package app.consent3

import app.ccpa.CcpaConsentStore
import app.mediation.Mediator
import app.mediation.data.EvaluationInput
import app.mediation.data.SignalData
import app.settings.SettingsState
import com.usercentrics.sdk.UsercentricsServiceConsent

internal suspend fun MediationRepository.applyMediationCoroutine(
    consents: List<UsercentricsServiceConsent>,
    mediationRequest: SignalData,
): Any? {
    val components = this.components

    val settingsFlow = components.settingsState()
    val settings = settingsFlow.value as SettingsState
    val ccpaEnabled = settings.isEnabled()

    // ccpaSignal is null when CCPA is disabled; when enabled, a missing stored signal becomes
    // false, so the two cases stay distinct.
    val ccpaSignal =
        if (ccpaEnabled) {
            val ccpaFlow = components.ccpaStore()
            val store = ccpaFlow.value as CcpaConsentStore

            store.current()
                .signal
                ?: false
        } else {
            null
        }

    // associate keeps the last consent when two consents share the same a key.
    val consentMap =
        consents.associate { consent ->
            consent.a to consent.b
        }

    val input =
        EvaluationInput(consentMap, mediationRequest, ccpaSignal)
    val mediatorFlow = components.mediatorState()
    val mediator = mediatorFlow.value as Mediator
    val result = mediator.mediate(input)

    return result
}
