/*
 * Builds the rows of buttons for the first layer from the campaign rules.
 */
package firstlayer

import buttons.ButtonItem

class AcceptanceStateProvider(
    private val rules: CampaignRules,
) : () -> List<List<ButtonItem>> {
    override fun invoke(): List<List<ButtonItem>> {
        // The first argument is true only when the rules carry a CCPA toggle; the second is always
        // null here.
        return ButtonItem.buildLayout(
            rules.ccpaToggle != null,
            null,
            rules.items,
            rules.setting,
            rules.vendors
        )
    }
}
