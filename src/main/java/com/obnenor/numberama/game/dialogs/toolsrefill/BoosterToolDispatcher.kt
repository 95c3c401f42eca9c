/*
 * Hands a booster grant to BoosterManager, choosing the call by BoosterType and passing the
 * campaign banner along as the refill source. Hint, undo, bomb and swap each go through their own
 * manager extension, while add-numbers goes to addBooster. The three wrappers below all end up
 * here.
 */
package com.obnenor.numberama.game.dialogs.toolsrefill

import app.factories.BoosterManager
import app.factories.useBomb
import app.factories.useHint
import app.factories.useSwap
import app.factories.useUndo
import app.inapp.CampaignBannerType
import javax.inject.Inject

class BoosterToolDispatcher @Inject constructor(
    val boosterManager: BoosterManager
) {
    fun useBooster(type: BoosterType, amount: Int, bannerType: CampaignBannerType) {
        when(type) {
            BoosterType.HINT -> boosterManager.useHint(amount, refillSource = bannerType)
            BoosterType.UNDO -> boosterManager.useUndo(amount, refillSource = bannerType)
            BoosterType.BOMB -> boosterManager.useBomb(amount, refillSource = bannerType)
            BoosterType.SWAP -> boosterManager.useSwap(amount, refillSource = bannerType)
            // Add-numbers is the one branch that calls addBooster directly, passing the type
            // itself.
            BoosterType.ADD_NUMBERS -> {
                boosterManager.addBooster(type, amount, refillSource = bannerType)
            }
        }
    }

    /** The names the other screens fill a tool by; each is useBooster. */
    fun fill(type: BoosterType, amount: Int, bannerType: CampaignBannerType) = useBooster(type, amount, bannerType)

    fun addTool(type: BoosterType, amount: Int, bannerType: CampaignBannerType) = useBooster(type, amount, bannerType)

    fun use(type: BoosterType, amount: Int, bannerType: CampaignBannerType) = useBooster(type, amount, bannerType)
}
