/*
 * Implements SettingsLoader by calling settingsService.b and translationService.a, then passing
 * their later outputs and the URL override to mapper.a, whose Result is returned. Any exception
 * other than cancellation becomes a failed Result carrying a wrapping exception.
 */
package settings

import Ta.d
import kotlin.coroutines.cancellation.CancellationException
import com.usercentrics.sdk.errors.UsercentricsException

class SettingsFacade(
    private val settingsService: Yb.a_2,
    private val translationService: fc.a_2,
    private val mapper: d
) : SettingsLoader {

    override suspend fun loadSettings(
        consentCMPId: String,
        consentServiceVariant: String,
        language: String,
        urlOverride: String?
    ): Result<Ga.h_2> = try {
        settingsService.b(consentCMPId, consentServiceVariant, language)
        translationService.a(language)

        // A null from either getter throws here, and the generic catch turns that into a failure
        // Result.
        val data = settingsService.a()!!
        val localization = translationService.b()!!
        mapper.a(data.a, data.b, localization, urlOverride)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(UsercentricsException("Something went wrong while fetching the settings.", e))
    }
}
