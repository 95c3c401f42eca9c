/*
 * Builds a message from the header's b text, or returns null when b is absent.
 */
package firstlayer

import com.usercentrics.sdk.models.settings.PredefinedUIFirstLayerHeaderSettings

class HeaderMessageFactory(
    private val rules: CampaignRules,
) : () -> FirstLayerMessage? {
    override fun invoke(): FirstLayerMessage? {
        // Throws ClassCastException if the header is any other settings type.
        val header = rules.data.header as PredefinedUIFirstLayerHeaderSettings
        return header.b?.let { headerMessage ->
            FirstLayerMessage(text = headerMessage)
        }
    }
}
