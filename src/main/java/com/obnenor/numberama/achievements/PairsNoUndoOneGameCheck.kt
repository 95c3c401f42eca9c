/*
 * Predicate that is true only for the PAIRS_100_NO_UNDO_ONE_GAME achievement while it is neither
 * unlocked nor pending. The companion holds one shared stateless instance.
 */
package com.obnenor.numberama.achievements

import app.achievements.Achievement
import app.achievements.AchievementItem

class PairsNoUndoOneGameCheck : Function1<AchievementItem,Boolean> {

    override fun invoke(p1: AchievementItem): Boolean {
        return p1.achievement == Achievement.PAIRS_100_NO_UNDO_ONE_GAME &&
                !p1.isUnlocked &&
                !p1.isPending
    }

    companion object {
        val instance = PairsNoUndoOneGameCheck()
    }
}
