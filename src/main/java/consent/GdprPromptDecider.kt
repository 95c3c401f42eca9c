package consent

import date.Timestamp
import gdpr.GdprSettings
import log.ConsentLogger
import prompt.PromptLayer
import consent.storage.DeviceStorage
import java.util.Calendar

internal class GdprPromptDecider(
    private val deviceStorage: DeviceStorage,
    private val logger: ConsentLogger
) {

    /**
     * True if the settings suppress the CMP and no GDPR control applies; otherwise, false
     */
    fun isCmpSuppressed(gdprSettings: GdprSettings?, gdprControlApplies: Boolean): Boolean {
        // Only an exact true suppresses; null settings or a null flag never do.
        return if (gdprSettings?.suppressCmp != true) {
            false
        } else {
            !gdprControlApplies
        }
    }

    fun shouldShowCmp(
        gdprSettings: GdprSettings?,
        settingsVersionChanged: Boolean,
        gdprControlApplies: Boolean
    ): PromptLayer {

        val consentMissing = isConsentMissing()

        // Suppression is checked first, so a suppressed CMP stays hidden even when no consent
        // timestamp is stored.
        return when {
            // To shortcut to avoid running further logic
            isCmpSuppressed(gdprSettings, gdprControlApplies) -> {
                PromptLayer.NONE
            }

            // To shortcut to avoid running further logic
            consentMissing -> {
                logger.debug("SHOW_CMP cause: [GDPR] This user has not yet provided consent", null)
                PromptLayer.FIRST_LAYER
            }

            else -> {
                // Zero or null settings turn off the month-based reshow.
                val reshowGDRP = gdprSettings?.reshowAfterMonths ?: 0
                val lastInitTimestamp = deviceStorage.gdprTimestamp()
                // Display the CMP again to any user who visited your application more than X months ago
                if (reshowGDRP != 0 && lastInitTimestamp != null) {
                    val lastInitDate = Timestamp(lastInitTimestamp)
                    // Calendar month arithmetic clamps to month end, so the 31st plus one month
                    // lands on the last day of a 30-day month.
                    val thresholdTime = Calendar.getInstance().run {
                        time = lastInitDate.calendar.time
                        add(Calendar.MONTH, reshowGDRP)
                        Timestamp(this)
                    }
                    // If now is after the treshold
                    if (Timestamp().timeMillis() > thresholdTime.timeMillis()) {
                        logger.debug("SHOW_CMP cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed", null)
                        return PromptLayer.FIRST_LAYER
                    }
                }

                // A settings version change is checked only after suppression, missing consent and
                // reshow.
                return when {
                    settingsVersionChanged -> {
                        logger.debug("SHOW_CMP cause: Settings version has changed", null)
                        PromptLayer.FIRST_LAYER
                    }
                    else -> {
                        // No showing
                        PromptLayer.NONE
                    }
                }
            }
        }
    }

    /**
     * Returns true if no GDPR timestamp is stored.
     */
    fun isConsentMissing(): Boolean {
        return this.deviceStorage.gdprTimestamp() == null
    }
}
