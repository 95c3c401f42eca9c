package consent

import date.Timestamp
import log.ConsentLogger
import prompt.PromptLayer
import consent.storage.DeviceStorage
import java.util.concurrent.TimeUnit

internal class TcfPromptDecider(
    private val deviceStorage: DeviceStorage,
    private val logger: ConsentLogger,
) {
    fun shouldShowCmp(
        legalBasisChanged: Boolean,
        newUndeclaredVendorFound: Boolean,
        settingsVersionChanged: Boolean,
        isConsentMissing: Boolean,
        resurfaceUi: Boolean,
        settingsVersion: Int,
        policyVersion: Int,
        atpListDifferent: Boolean,
    ): PromptLayer {

        return when {

            // This exact combination hides the prompt despite the version change. It must stay
            // ahead of the generic settingsVersionChanged branch, which would otherwise show the
            // first layer.
            policyVersion == 2
                && settingsVersion == 4
                && settingsVersionChanged
                && !legalBasisChanged
                && !newUndeclaredVendorFound -> {
                PromptLayer.NONE
            }

            // This outranks missing consent, legal basis, vendor, time and ATP checks.
            settingsVersionChanged -> {
                logger.debug("SHOW_CMP cause: Settings version has changed", null)
                PromptLayer.FIRST_LAYER
            }

            /*
                Display the CMP again to any user who visits
                your sites/application and has not yet expressed consent
             */
            isConsentMissing -> {
                this.logger.debug("SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)", null)
                PromptLayer.FIRST_LAYER
            }
            /*
                Display the consent layer again to any user who
                visits your application and who has an out-of-date purpose declaration
             */
            legalBasisChanged -> {
                this.logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis", null)
                PromptLayer.FIRST_LAYER
            }

            /*
                Display the consent layer again to any user who visits
                your application and who has previously declared consent
                provided they are now presented with the ability to
                consent to a newly added purpose or vendors from the GVL
             */
            newUndeclaredVendorFound -> {
                this.logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", null)
                PromptLayer.FIRST_LAYER
            }
            else -> {
                // With no stored TCF timestamp, time-based resurfacing is skipped.
                val lastInitTimestamp = deviceStorage.tcfTimestamp()

                if (resurfaceUi && lastInitTimestamp != null) {
                    val lastInitDate = Timestamp(lastInitTimestamp)
                    val diff = Timestamp().timeMillis() - lastInitDate.timeMillis()
                    // TimeUnit.convert truncates, so 389.9 days of millis gives 389 and the prompt
                    // shows only from 390 full days. A clock behind the stored time gives a
                    // negative count and never resurfaces.
                    val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
                    if (days >= 390) {
                        logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed", null)
                        return PromptLayer.FIRST_LAYER
                    }
                }

                // The ATP list change is reached only when time-based resurfacing did not fire.
                return when {
                    /*
                        Display the consent layer once to current users of your site/application
                        when another CMP-registered partner is added to the ATP List
                     */
                    atpListDifferent -> {
                        this.logger.debug("SHOW_CMP cause: [TCF] The 'Resurface ATP list' option is enabled and Ad Technology Providers changed", null)
                        PromptLayer.FIRST_LAYER
                    }
                    else -> {
                        PromptLayer.NONE
                    }
                }
            }
        }
    }

    /**
     * Invert a property.
     */
    fun invert(property: Boolean): Boolean = !property
}
