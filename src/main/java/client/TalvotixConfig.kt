/*
 * Holds client setup values. The short constructor uses the bundled default config path, turns off
 * currency exchange and sets no currency file.
 */
package client

data class TalvotixConfig(
    val applicationName: String,
    val defaultConfig: String,
    val userId: String?,
    val enableCurrencyExchange: Boolean,
    val defaultCurrencyFile: String?,
) {
    constructor(applicationName: String, userId: String?) :
        this(applicationName, "gandalf/default-config.json", userId, false, null)
}
