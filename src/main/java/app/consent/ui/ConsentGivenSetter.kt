/*
 * Forwards a Boolean consent flag to b_2.a().setConsentGiven; the companion keeps one shared
 * instance.
 */
package app.consent.ui

import app.push2.b_2

internal class ConsentGivenSetter : (Boolean) -> Unit {
    override fun invoke(consent: Boolean) {
        b_2.a().setConsentGiven(consent)
    }

    companion object {
        val consentSetter = ConsentGivenSetter()
    }
}
