/*
 * Persists consent state in two key-value stores: IAB-named entries such as the US privacy string,
 * additional consent and TCF keys go to the default store, while settings, TCF data, buffers,
 * timestamps and flags go to the Usercentrics store. Settings and TCF data are also cached in
 * memory. loadSettings or updateSettings fills the settings cache, and setTcfData keys its entry
 * by the settings id held there, so settings should be in place before TCF data is written.
 * Structured values are stored as JSON text through JsonHelper.json.
 */
package consent.storage

import app.consent3.MainThreadChecker
import app.task.Task2
import app.usercentrics.log.UsercentricsLogger
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationNotFoundException
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentAction
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentType
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.serializer
import models.ServiceModel
import models.SettingsModel
import serialization.JsonHelper
import serialization.JsonParser
import tcf.TcfKey

class UsercentricsLocalStorage(
    private val storageContainer: StorageContainer,
    private val logger: UsercentricsLogger,
    storageVersion: Int,
    private val migrations: List<Task2>,
    jsonParser: JsonParser
) : DeviceStorage {
    private val defaultStorage: KeyValueStorage = storageContainer.defaultKeyValueStorage
    private val usercentricsStorage: KeyValueStorage = storageContainer.usercentricsKeyValueStorage
    private var settings: StorageSettings = StorageSettings(0)
    private var tcfData: StorageTCF = StorageTCF(0)

    /**
     * Keys the entry by getSettingsId, so settings id abc writes tcf-abc and records abc as
     * actual_tcf; the cache is updated first.
     */
    override fun setTcfData(tcf: StorageTCF) {
        tcfData = tcf
        val settingId = settings.b
        val key = "tcf-$settingId"
        usercentricsStorage.putString(
            key = key,
            value = JsonHelper.json.encodeToString(StorageTCF.serializer(), tcf)
        )
        setActualTcfId(settingId)
    }

    override fun getTcfData(): StorageTCF = tcfData

    override fun getUsPrivacyStorage(): IabUsPrivacyStorage {
        return IabUsPrivacyStorage(defaultStorage)
    }

    override fun getControllerId(): String = settings.a

    override fun getSettingsId(): String = settings.b

    override fun getSettings(): StorageSettings = settings

    /**
     * A missing, blank or undecodable entry (decodeSafely giving null) resets the cache to
     * StorageSettings(0) rather than keeping the earlier settings.
     */
    override fun loadSettings(settingsId: String) {
        val key = "settings-$settingsId"
        val stored: StorageSettings? = usercentricsStorage.getString(key, null)
            ?.takeIf { it.isNotBlank() }
            ?.let { JsonHelper.decodeSafely(JsonHelper.json, StorageSettings.serializer(), it, logger) }
        settings = stored ?: StorageSettings(0)
    }

    /**
     * Unlike loadSettings, a missing or undecodable entry leaves tcfData as it was, so the
     * returned value can still come from an earlier settings id.
     */
    override fun loadTcfData(settingsId: String): StorageTCF {
        val key = "tcf-$settingsId"
        val stored = (usercentricsStorage.getString(key, null) ?: "")
            .takeIf { it.isNotBlank() }
            ?.let { JsonHelper.decodeSafely(JsonHelper.json, StorageTCF.serializer(), it, logger) }
        if (stored != null) tcfData = stored
        return tcfData
    }

    override fun getUsPrivacyString(): String =
        defaultStorage.getString("IABUSPrivacy_String", null) ?: ""

    override fun getAddtlConsent(): String =
        defaultStorage.getString("IABTCF_AddtlConsent", null) ?: ""

    override fun getActualTcfId(): String =
        usercentricsStorage.getString("actual_tcf", "") ?: ""

    override fun setAddtlConsent(acString: String) {
        defaultStorage.putString("IABTCF_AddtlConsent", acString)
    }

    override fun setActualTcfId(actualSettingsId: String) {
        usercentricsStorage.putString("actual_tcf", actualSettingsId)
    }

    /**
     * Clears every TcfKey storage key and IABTCF_PublisherRestrictions1 through
     * IABTCF_PublisherRestrictions11 in the default store.
     */
    override fun clearTcfRestrictions() {
        defaultStorage.apply {
            TcfKey.values().forEach { remove2(it.storageKey) }
            (1..11).forEach { remove2("IABTCF_PublisherRestrictions$it") }
        }
    }

    /**
     * Main thread only. A missing entry is decoded as empty text, and any null decode result
     * becomes an empty buffer, so the result is never null.
     */
    override fun getConsentsBuffer(): ConsentsBuffer {
        MainThreadChecker.assertMainThread()
        val content = usercentricsStorage.getString("consents_buffer", null) ?: ""
        return JsonHelper.decodeSafely(JsonHelper.json, ConsentsBuffer.serializer(), content, null)
            ?: ConsentsBuffer(emptyList())
    }

    override fun setConsentsBuffer(consentsBuffer: ConsentsBuffer) {
        MainThreadChecker.assertMainThread()
        usercentricsStorage.putString(
            key = "consents_buffer",
            value = JsonHelper.json.encodeToString(ConsentsBuffer.serializer(), consentsBuffer)
        )
    }

    override fun getCcpaTimestamp(): Long? {
        return runCatching {
            usercentricsStorage.getString("ccpa_timestamp_millis", null)?.toLong()
        }.getOrNull()
    }

    override fun setCcpaTimestamp(timestamp: Long) {
        usercentricsStorage.putString("ccpa_timestamp_millis", timestamp.toString())
    }

    override fun getMaxServiceTimestamp(): Long? = getServiceMaxTimestamp()

    /**
     * Largest non-null a() value over the cached settings' d list, or null when the list is empty
     * or every value is null; it reads only the cache, not storage.
     */
    override fun getServiceMaxTimestamp(): Long? {
        return settings.d.mapNotNull { service -> service.a() }.maxOrNull()
    }

    override fun getSessionTimestamp(): Long? {
        return usercentricsStorage.getString("session_timestamp", null)?.toLongOrNull()
    }

    override fun setSessionTimestamp(timestamp: Long) {
        usercentricsStorage.putString("session_timestamp", timestamp.toString())
    }

    override fun getAbTestingVariant(): String? = usercentricsStorage.getString("ab_testing_variant", null)

    override fun setAbTestingVariant(variant: String) {
        usercentricsStorage.putString("ab_testing_variant", variant)
    }

    /**
     * Read-modify-write through a set, so an entry equal to one already buffered is not added
     * twice; entries build up until popSessionEntries runs.
     */
    override fun addSessionEntry(timestamp: Long, settingsId: String) {
        val sessionEntries = getSessionEntries().toMutableSet()
        sessionEntries.add(StorageSessionEntry(settingsId, timestamp))
        setSessionEntries(sessionEntries)
    }

    /**
     * Reads the buffer, then overwrites it with an empty set; only the read asserts the main
     * thread.
     */
    override fun popSessionEntries(): List<StorageSessionEntry> {
        val sessionEntries = getSessionEntries()
        setSessionEntries(emptySet())
        return sessionEntries
    }

    /**
     * Missing or blank content gives an empty list, but malformed content makes decodeFromString
     * throw rather than fall back. A set written by setSessionEntries reads back as a list because
     * both are JSON arrays.
     */
    fun getSessionEntries(): List<StorageSessionEntry> {
        MainThreadChecker.assertMainThread()
        val content = usercentricsStorage.getString("session_buffer", null)
        if (content.isNullOrBlank()) return emptyList()
        return JsonHelper.json.decodeFromString(JsonHelper.json.serializersModule.serializer<List<StorageSessionEntry>>(), content)
    }

    fun setSessionEntries(sessionEntries: Set<StorageSessionEntry>) {
        val content = JsonHelper.json.encodeToString(JsonHelper.json.serializersModule.serializer<Set<StorageSessionEntry>>(), sessionEntries)
        usercentricsStorage.putString("session_buffer", content)
    }

    /**
     * Only a stored "true", in any letter case, counts, and a missing key gives false.
     * updateSettings sets the flag, and clearUserActionRequired and clear remove it.
     */
    override fun isUserActionRequired(): Boolean {
        return usercentricsStorage.getString("user_action_required", null)?.toBoolean() == true
    }

    override fun clearUserActionRequired() {
        usercentricsStorage.remove2("user_action_required")
    }

    /**
     * Example: ids {A} remove tcf-B and settings-B but keep tcf-A, settings-A and unprefixed keys
     * such as actual_tcf.
     */
    override fun retainSettingsIds(settingsIds: Set<String>) {
        usercentricsStorage.removeKeysWithPrefix("tcf-", settingsIds)
        usercentricsStorage.removeKeysWithPrefix("settings-", settingsIds)
    }

    override fun restoreStorage(sharedPrefsMut: LinkedHashMap<String, Any?>) {
        defaultStorage.putAll(sharedPrefsMut)
    }

    /**
     * Wipes the whole Usercentrics store plus the TCF and US privacy keys of the default store,
     * then resets both caches; other default-store entries remain.
     */
    override fun clear() {
        logger.debug("Clearing local storage", null)
        usercentricsStorage.deleteAll()
        clearTcfRestrictions()
        defaultStorage.remove2("IABUSPrivacy_String")
        settings = StorageSettings(0)
        tcfData = StorageTCF(0)
    }

    /**
     * Rebuilds the cached settings from the model and its services and saves them as JSON under
     * settings-<settingsId>; before that it may set the user-action flag.
     */
    override fun updateSettings(settings: SettingsModel, servicesBase: List<ServiceModel>) {
        val oldVersion = this.settings.e
        // A change in any of the compared version levels requires a new user action.
        if (oldVersion.isNotBlank() && settings.compareLevels.isNotEmpty()) {
            // Example: with level 1 compared, old 1.2.3 and new 1.3.0 check 2 against 3 and set
            // the flag; with only level 2 compared, 1.2.3 against 1.3.3 sets nothing. Each
            // compared level needs that many dot parts in both versions or indexing throws, and
            // the flag is never cleared here.
            val newVersionComponents = settings.version.split('.')
            val oldVersionComponents = oldVersion.split('.')
            val newVersionHasDifferentLevel =
                (settings.compareLevels.contains(0) && newVersionComponents[0] != oldVersionComponents[0]) ||
                        (settings.compareLevels.contains(1) && newVersionComponents[1] != oldVersionComponents[1]) ||
                        (settings.compareLevels.contains(2) && newVersionComponents[2] != oldVersionComponents[2])
            if (newVersionHasDifferentLevel) {
                usercentricsStorage.putString("user_action_required", true.toString())
            }
        }

        // Taken from the TCF settings when isTcf is set, else from the default settings; !! throws
        // if that chain is null, before the cache or stored settings change.
        val cmpId: String = (
            if (settings.isTcf) settings.tcfSettings?.reference?.item
            else settings.settingsDefault?.reference?.item
        )!!.cmpId

        val controllerId = settings.controllerId
        var services = servicesBase.map { serviceBase ->
            val history = serviceBase.consent.history.map { history ->
                StorageConsentHistory(
                    action = StorageConsentAction.a(history.action),
                    status = history.status,
                    type = StorageConsentType.a(history.type),
                    templateId = history.templateId,
                    timestamp = history.timestamp
                )
            }
            StorageService(
                name = serviceBase.name,
                processorId = serviceBase.processorId,
                consented = serviceBase.consent.consented,
                history = history
            )
        }

        val newStorageSettings =
            StorageSettings(controllerId, settings.settingsId, cmpId, settings.version, services)
        this.settings = newStorageSettings
        val key = "settings-${settings.settingsId}"
        val content = JsonHelper.json.encodeToString(StorageSettings.serializer(), newStorageSettings)
        usercentricsStorage.putString(key, content)
    }

    /**
     * Throws unless some migration has kind equal to latestVersion and kind minus one equal to
     * currentVersion, then runs each such migration in list order. Example: current 1, latest 2
     * runs the kind-2 migrations, while current 1, latest 3 matches none and throws.
     */
    @Throws(MigrationNotFoundException::class)
    fun runMigrations(currentVersion: Int, latestVersion: Int) {
        if (migrations.none { it.kind - 1 == currentVersion && it.kind == latestVersion }) {
            throw MigrationNotFoundException(currentVersion, latestVersion)
        }
        migrations.forEach { migration: Task2 ->
            if (migration.kind - 1 != currentVersion) return@forEach
            if (migration.kind != latestVersion) return@forEach
            migration.run()
        }
    }
}
