package app.switches

import config.SwitchConfig
import consent.ConsentStatus

/**
 * A holder that contains switch state along with config.
 * @param switchSettings settings.
 */
class SwitchState(switchSettings: ConsentStatus, config: SwitchConfig?) {

    val enabled: Boolean = switchSettings.enabled

    /**
     * True unless the settings mark the switch hidden.
     */
    val visible: Boolean = !switchSettings.hidden

    /**
     * Null when no config accompanies the switch.
     */
    val config: SwitchConfig? = config

    val url: String? = switchSettings.url

}
