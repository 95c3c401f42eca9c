/*
 * Returns a toggle only when the CCPA settings define one, pairing its label with the configured
 * initial value; otherwise returns null.
 */
package firstlayer

class CcpaToggleFactory(
    private val rules: CampaignRules,
) : () -> CcpaToggle? {
    override fun invoke(): CcpaToggle? {
        val ccpaToggle = rules.data.ccpa

        return ccpaToggle.toggle?.let { settings ->
            CcpaToggle(label = settings.label, initialValue = ccpaToggle.toggleInitialValue)
        }
    }
}
