package com.obnenor.numberama.game.dialogs.achievment

import app.achievements.AchievementItem
import extensions.withArguments

class AchievementDescriptionDialogFragment : AchievementDialogFragment() {

    companion object {

        fun newInstance(achievement: AchievementItem) = AchievementDescriptionDialogFragment().withArguments {
            putSerializable("arg_achievement", achievement)
        }
    }

    /**
     * The subtitle resource depends on achievement.isProgressComplete, as on the achievements
     * list. Both branches give a string resource id.
     */
    override fun getSubtitleTextRes(achievement: AchievementItem): Int =
        if (achievement.isProgressComplete) {
            achievement.earnedTextRes
        } else {
            achievement.descriptionRes
        }

}
