/*
 * Converts a legacy consent record into a ConsentResult. Each entry keeps its status, gets a
 * category slug from the settings based on its status and type, and has its timestamp formatted as
 * a date string.
 */
package app.usercentrics.consent

import app.dates.Timestamp
import app.legacyconsent.ConsentEntry
import app.legacyconsent.ConsentResult
import app.legacyconsent.ConsentType
import app.legacyconsent.LegacyConsent
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

open class ConsentMapper(val settings: UsercentricsSettings) {
    fun mapLegacyConsent(legacyConsent: LegacyConsent): ConsentResult =
        ConsentResult(
            consents = legacyConsent.entries.map { consent ->
                val category = when {
                    // Branches are checked in order, and any case not matched, such as a granted
                    // explicit consent, takes the last slug.
                    consent.status && consent.type == ConsentType.IMPLICIT -> settings.a.J0
                    !consent.status && consent.type == ConsentType.IMPLICIT -> settings.a.I0
                    !consent.status && consent.type == ConsentType.EXPLICIT -> settings.a.U
                    else -> settings.a.f0
                }
                ConsentEntry(isEnabled = consent.status,
                    categorySlug = category,
                    timestamp = Timestamp.dateFormat.format(Timestamp(consent.timestamp).calendar.time))
            },
            isConsentAllowed = legacyConsent.allowed
        )
}
