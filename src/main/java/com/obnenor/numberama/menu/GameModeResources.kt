package com.obnenor.numberama.menu

import game.GameMode
import androidx.annotation.StringRes
import com.obnenor.numberama.R

@StringRes
fun GameMode.getModeTitleResId(): Int {
    return when (this) {
        // The three classic variants share one title and differ only in their subtitle.
        GameMode.Back, GameMode.Mute, GameMode.Swipe -> R.string.menu_mode_classic_title
        GameMode.TimeAttack -> R.string.menu_mode_bigboss_title
        GameMode.Custom -> R.string.menu_mode_3d_title
        else -> throw IllegalArgumentException("No menu title for $this")
    }
}

@StringRes
fun GameMode.getModeSubtitleResId(): Int {
    return when (this) {
        GameMode.Back -> R.string.mode_classic_back_subtitle
        GameMode.Mute -> R.string.mode_classic_blind_subtitle
        GameMode.Swipe -> R.string.mode_classic_swipe_subtitle
        GameMode.TimeAttack -> R.string.menu_mode_bigboss_subtitle
        GameMode.Custom -> R.string.menu_mode_3d_subtitle
        else -> throw IllegalArgumentException("No menu subtitle for $this")
    }
}

fun GameMode.isClassicMode(): Boolean =
    when (this) {
        // This grouping matches the shared classic title. A new mode falls into else and counts as
        // non-classic without any compile error.
        GameMode.Back, GameMode.Mute, GameMode.Swipe -> true
        else -> false
    }
