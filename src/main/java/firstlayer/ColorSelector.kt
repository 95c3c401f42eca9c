/*
 * Returns the CCPA alternate option when the rules are in alternate mode, otherwise the default
 * option.
 */
package firstlayer

class ColorSelector(
    private val rules: CampaignRules,
) : () -> Any? {
    override fun invoke(): Any? {
        return if (rules.isAlternate) {
            rules.data.ccpa.alternateOption
        } else {
            rules.data.ccpa.defaultOption
        }
    }
}
