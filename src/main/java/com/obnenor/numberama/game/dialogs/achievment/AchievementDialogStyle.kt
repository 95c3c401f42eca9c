package com.obnenor.numberama.game.dialogs.achievment

/** The game screen's name for the grant dialog's box type (DEFAULT, or GOLD for a golden achievement). */
typealias AchievementDialogStyle = AchievementBoxType
