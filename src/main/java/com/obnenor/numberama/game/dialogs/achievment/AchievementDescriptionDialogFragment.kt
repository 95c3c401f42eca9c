package com.obnenor.numberama.game.dialogs.achievment

import achievements.AchievementType
import m4.withArguments
import s4.achievement

class AchievementDescriptionDialogFragment : AchievementDialogFragment() {

    companion object {

        fun newInstance(achievement: AchievementType) = AchievementDescriptionDialogFragment().withArguments {
            achievement(achievement)
        }
    }

    /**
     * The subtitle resource depends on achievement.o(). Both branches give a string resource id.
     */
    override fun getSubtitleTextRes(achievement: AchievementType): Int =
        if (achievement.o()) {
            achievement.k()
        } else {
            achievement.j()
        }

}
