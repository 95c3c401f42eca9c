/*
 * Declares the persistence contract for consent state: session entries, settings, TCF data, US
 * privacy and additional consent strings, CCPA and session timestamps, the consents buffer, an A/B
 * variant and a user-action flag. Most values come in get/set pairs. loadSettings and loadTcfData
 * read the stored entry for one settings id into memory, and updateSettings builds settings from a
 * model and its services and saves them. popSessionEntries returns the session buffer and empties
 * it, and retainSettingsIds keeps only the given ids.
 */
package consent.storage

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import models.ServiceModel
import models.SettingsModel

interface DeviceStorage {
    fun addSessionEntry(timestamp: Long, settingsId: String)

    fun clear()
    fun clearTcfRestrictions()
    fun clearUserActionRequired()

    fun getAbTestingVariant(): String?
    fun getActualTcfId(): String
    fun getAddtlConsent(): String
    fun getCcpaTimestamp(): Long?
    fun getConsentsBuffer(): ConsentsBuffer
    fun getControllerId(): String
    fun getMaxServiceTimestamp(): Long?
    fun getServiceMaxTimestamp(): Long?
    fun getSessionTimestamp(): Long?
    fun getSettings(): StorageSettings
    fun getSettingsId(): String
    fun getTcfData(): StorageTCF
    fun getUsPrivacyStorage(): IabUsPrivacyStorage
    fun getUsPrivacyString(): String

    fun isUserActionRequired(): Boolean

    fun loadSettings(settingsId: String)
    fun loadTcfData(settingsId: String): StorageTCF
    fun popSessionEntries(): List<StorageSessionEntry>

    fun restoreStorage(sharedPrefsMut: LinkedHashMap<String, Any?>)
    fun retainSettingsIds(settingsIds: Set<String>)

    fun setAbTestingVariant(variant: String)
    fun setActualTcfId(actualSettingsId: String)
    fun setAddtlConsent(acString: String)
    fun setCcpaTimestamp(timestamp: Long)
    fun setConsentsBuffer(consentsBuffer: ConsentsBuffer)
    fun setSessionTimestamp(timestamp: Long)
    fun setTcfData(tcf: StorageTCF)

    fun updateSettings(
        settings: SettingsModel,
        servicesBase: List<ServiceModel>
    )
}
