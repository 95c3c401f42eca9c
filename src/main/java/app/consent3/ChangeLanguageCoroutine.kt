/*
 * Moves stored language data from the repository's current language to the new code, then
 * refreshes the repository in that language.
 */
package app.consent3

import app.consent.sdk.LanguageStorage

internal suspend fun changeLanguageCoroutine(
    storage: LanguageStorage,
    sdkImpl: MediationRepository,
    languageCode: String,
): Result<Unit> {
    val from = sdkImpl.currentLanguage
    // getOrThrow throws on a failed switch, so refresh is skipped.
    storage.switchLanguage(from, languageCode)
        .getOrThrow()

    val refreshResult: Result<*> = sdkImpl.refresh(languageCode)

    return refreshResult as Result<Unit>
}
