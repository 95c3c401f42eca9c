package com.obnenor.numberama.game.dialogs.achievment

/**
 * Where the achievement-granted dialog was opened from; its ordinal travels in the dialog's
 * arguments and comes back with onDialogClosed.
 */
enum class AchievementGrantedSource {
    GAME_SCREEN_FIELD,
    ACHIEVEMENTS_SCREEN,
    GAME_SCREEN_BUTTON,
}
