/*
 * Shorthand accessors over BoosterManager for bombs and hints, plus per-type calls into
 * addBooster. Each use function passes amount through unchanged, so spending needs a negative
 * amount and a positive one adds boosters.
 */
package app.factories

import app.inapp.CampaignBannerType
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType

fun BoosterManager.getBombs(): Int {
    return getStatus().bombs
}

fun BoosterManager.getHints(): Int {
    return getStatus().hints
}

fun BoosterManager.useBomb(amount: Int, refillSource: CampaignBannerType?): Int {
    return addBooster(BoosterType.BOMB, amount, refillSource)
}

fun BoosterManager.useHint(amount: Int, refillSource: CampaignBannerType?): Int {
    return addBooster(BoosterType.HINT, amount, refillSource)
}

fun BoosterManager.useSwap(amount: Int, refillSource: CampaignBannerType?): Int {
    return addBooster(BoosterType.SWAP, amount, refillSource)
}

fun BoosterManager.useUndo(amount: Int, refillSource: CampaignBannerType?): Int {
    return addBooster(BoosterType.UNDO, amount, refillSource)
}
