/*
 * Declares a consent store: setup reads SDK options and fails by throwing, language and
 * per-service consent changes report failure through Result, and the rest are synchronous checks
 * plus a channel of consent changes.
 */
package app.consent.sdk

import app.consent3.ResultChannel
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.UsercentricsException

interface LanguageStorage {
    val controllerId: String

    @Throws(UsercentricsException::class)
    suspend fun setup(options: UsercentricsOptions)

    suspend fun changeLanguage(language: String): Result<Unit>

    suspend fun setConsentFor(serviceName: String, serviceStatus: String?): Result<Unit>

    fun isReady(): Boolean

    fun hasConsentFor(serviceTemplateId: String): Boolean

    fun isVendorActive(serviceTemplateId: String): Boolean

    val consentChanges: ResultChannel<String>
}
