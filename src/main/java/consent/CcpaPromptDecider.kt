/*
 * Decides whether to show the first prompt layer for the US privacy framework by testing causes in
 * a fixed order: a settings version change, a stored opted-out flag equal to false, a first
 * initialization with the first-visit setting on, and finally the elapsed days since the stored
 * timestamp. It reads the flag from the consent store and the last timestamp from device storage.
 * Every path that returns FIRST_LAYER logs its cause first. The first matching branch wins, so a
 * version change shows the prompt even when the flag is false.
 */
package consent

import com.usercentrics.sdk.v2.settings.data.CCPASettings
import date.Timestamp
import log.ConsentLogger
import privacy.CcpaConsentStore
import prompt.PromptLayer
import consent.storage.DeviceStorage

internal class CcpaPromptDecider(
    private val logger: ConsentLogger,
    private val deviceStorage: DeviceStorage,
    private val ccpa: CcpaConsentStore
) {
    fun shouldShowCmp(
        ccpaSettings: CCPASettings?,
        settingsVersionChanged: Boolean,
        frameworkName: String?
    ): PromptLayer {

        val ccpaUsPrivacyString = ccpa.getCcpaData().optedOut
        val lastInitTimestamp = deviceStorage.ccpaTimestamp()
        // A missing stored timestamp counts as first initialization, and it also makes the reshow
        // branch skip its check.
        val isFirstInitialization = lastInitTimestamp == null
        val showOnFirstVisit = ccpaSettings?.j ?: false

        return when {

            settingsVersionChanged -> when {
                // If the settings version has changed
                else -> {
                    logger.debug("SHOW_CMP cause: Settings version has changed", null)
                    PromptLayer.FIRST_LAYER
                }
            }
            // This comes before the first-visit and reshow checks, so a false flag suppresses
            // both, while null or true fall through.
            ccpaUsPrivacyString == false -> {
                // Stored flag is explicitly false: no prompt
                PromptLayer.NONE
            }
            isFirstInitialization && showOnFirstVisit -> {
                // Display the CMP any time the visitor comes to your site and does not have any consent/preference information for your site
                logger.debug(
                    PlaceholderFormatter.replaceFrameworkName(
                        "SHOW_CMP cause: [##us_framework##] The 'Show CMP on first time visit' option is enabled and it is the first initialization",
                        frameworkName
                    ),
                    null
                )
                PromptLayer.FIRST_LAYER
            }
            else -> {
                val reshowTime = ccpaSettings?.k
                // Display the CMP again once the configured reshow time has passed
                if (reshowTime != null && lastInitTimestamp != null) {
                    val lastInitDate = Timestamp(lastInitTimestamp)
                    // This takes the difference of the two days values. For example, 131 - 100 =
                    // 31, which shows the prompt only when the reshow value is below 31.
                    val elapsed = Timestamp().days - lastInitDate.days
                    if (elapsed > reshowTime) {
                        logger.debug(
                            PlaceholderFormatter.replaceFrameworkName(
                                "SHOW_CMP cause: [##us_framework##] The 'Reshow ##us_framework## CMP' configured time has passed",
                                frameworkName
                            ),
                            null
                        )
                        return PromptLayer.FIRST_LAYER
                    }
                }
                PromptLayer.NONE
            }
        }
    }

    fun resetCcpa() {
        this.ccpa.reset()
    }
}
