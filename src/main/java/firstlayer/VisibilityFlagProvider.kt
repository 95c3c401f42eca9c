/*
 * Provider chosen by index. Index 0 treats the source as CampaignRules and reports whether the
 * banner position is Auto. Any other index treats the source as CcpaState and returns its
 * alternate or default option, depending on isAlternate.
 */
package firstlayer

import app.consent3.BannerPosition2
import ccpa.CcpaState

class VisibilityFlagProvider(
    private val source: Any,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return (source as CampaignRules).position is BannerPosition2.Auto
            }
            else -> return (source as CcpaState).let { state ->
                    if (state.isAlternate) state.section.alternateOption else state.section.defaultOption
                }
        }
    }
}
