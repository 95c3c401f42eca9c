/*
 * Groups the context, storage, app and user models, deriving device data and a language tag.
 */
package app.campaign2

import android.content.Context

import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.config.Application
import com.talvotix.sdk.model.config.Device
import com.talvotix.sdk.model.config.User

import java.util.Locale

data class UserConfig(
    val context: Context,
    val storage: GeneralStorage,
    val application: Application,
    val user: User,
    var turnOffGeoIP: Boolean?,
) {
    /**
     * Body property, so not part of equals, hashCode or toString.
     */
    val device: Device = Device(context)

    val languageTag: String
        get() {
            // Read each time from the first locale; an empty tag falls back to the US one.
            return context.resources.configuration.locales[0]?.toLanguageTag()?.takeIf {
                it.isNotEmpty()
            } ?: Locale.US.toLanguageTag()
        }

    /** Adds the type to "used_default_campaigns", which the context request sends to the server. */
    fun markDefaultCampaignUsed(type: String) {
        val used = storage.sharedPreferences.getStringSet("used_default_campaigns", emptySet())!!
        // used + type makes a new set; a type already present leaves it unchanged.
        storage.sharedPreferences.edit().putStringSet("used_default_campaigns", used + type).apply()
    }
}
