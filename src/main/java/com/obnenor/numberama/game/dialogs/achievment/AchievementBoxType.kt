package com.obnenor.numberama.game.dialogs.achievment

import androidx.annotation.DrawableRes
import com.obnenor.numberama.R

/**
 * The gift box the granted-achievement dialog opens: DEFAULT for a task, GOLD for the last task of
 * a set (the violet box set).
 */
enum class AchievementBoxType(@DrawableRes val boxImageRes: Int, @DrawableRes val topImageRes: Int) {
    DEFAULT(R.drawable.gift_second_box, R.drawable.gift_second_box_top),
    GOLD(R.drawable.gift_second_box_violet, R.drawable.gift_second_box_top_violet)
}
