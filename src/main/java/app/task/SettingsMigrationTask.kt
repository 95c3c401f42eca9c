/*
 * Copies the stored "settings" JSON to a key suffixed with its id, then removes the old key. If
 * "tcf" data exists, it rebuilds that data with the default storage's IABTCF_AddtlConsent value
 * and stores it under a matching suffixed key. It then records the id as actual_tcf. Each step
 * returns early on missing or blank input, so a run can move settings yet leave TCF unmigrated.
 */
package app.task

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import consent.storage.StorageContainer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import serialization.AdState

class SettingsMigrationTask(storage: StorageContainer, kind: Int) :
    Task2(storage, kind) {

    override fun run() {
        val json = AdState.json
        val usercentricsStorage = storage.usercentricsKeyValueStorage
        var settingsId: String? = null
        val settings: String? = usercentricsStorage.getString("settings", null)
        // No settings
        if (settings.isNullOrBlank()) {
            return
        }

        // Migrate settings
        val json_ = json.decodeFromString<JsonObject>(settings)
        settingsId = json_["id"]?.jsonPrimitive?.content
        // Without an id the original "settings" key is left in place.
        if (settingsId.isNullOrBlank()) {
            return
        }
        usercentricsStorage.putString("settings-${settingsId}", settings)
        usercentricsStorage.remove2("settings")

        val tcfData: String? = usercentricsStorage.getString("tcf", null)
        // No TCF data
        if (tcfData == null || tcfData.isBlank()) {
            return
        }

        // Migrate consent
        val tcf: StorageTCF = json.decodeFromString(tcfData)
        val addtlConsent: String =
            storage.defaultKeyValueStorage.getString("IABTCF_AddtlConsent", "")
        val updatedTCF: StorageTCF = StorageTCF(
            tcf.tcString,
            tcf.vendorsDisclosedMap,
            addtlConsent
        )
        val updatedTCFString: String = json.encodeToString(updatedTCF)
        usercentricsStorage.putString("tcf-${settingsId}", updatedTCFString)
        // Records which settings id the migrated TCF data belongs to.
        usercentricsStorage.putString("actual_tcf", settingsId)
        usercentricsStorage.remove2("tcf")
    }

}
