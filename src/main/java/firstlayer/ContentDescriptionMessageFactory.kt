/*
 * Wraps the header's content description in a plain message without custom styling.
 */
package firstlayer

class ContentDescriptionMessageFactory(
    private val rules: CampaignRules,
) : () -> FirstLayerMessage {
    override fun invoke(): FirstLayerMessage {
        return FirstLayerMessage(text = rules.data.header.contentDescription)
    }
}
