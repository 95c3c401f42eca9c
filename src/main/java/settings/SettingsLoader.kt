/*
 * Suspending contract that loads settings for an id, a variant, a language and an optional URL
 * override.
 */
package settings

interface SettingsLoader {
    suspend fun loadSettings(
        consentCMPId: String,
        consentServiceVariant: String,
        language: String,
        urlOverride: String?
    ): Result<Ga.h_2>
}
