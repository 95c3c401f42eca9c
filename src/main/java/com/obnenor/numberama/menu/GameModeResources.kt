/*
 * Maps each GameMode to the string resources the menu shows for it and tells which modes count as
 * classic. A mode with no mapping throws IllegalArgumentException, so callers must ask only for
 * modes the menu lists. NoAds and FbLogin have a subtitle but no title.
 */
package com.obnenor.numberama.menu

import game.GameMode
import androidx.annotation.StringRes
import com.obnenor.numberama.R

@StringRes
fun GameMode.getModeTitleResId(): Int {
    return when (this) {
        // The three classic variants share one title and differ only by subtitle.
        GameMode.Back, GameMode.Mute, GameMode.Swipe -> R.string.menu_mode_classic_title
        GameMode.TimeAttack -> R.string.menu_mode_bigboss_title
        GameMode.Custom -> R.string.menu_mode_3d_title
        // The main menu's scored modes: the title is a format for the mode's points.
        GameMode.Classic, GameMode.Dynamic, GameMode.Tetris -> R.string.menu_mode_points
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
        GameMode.Classic -> R.string.s13_title_classic
        GameMode.Dynamic -> R.string.s13_title_dynamic
        GameMode.Tetris -> R.string.menu_mode_tetris_subtitle
        GameMode.NoAds -> R.string.menu_no_ads_subtitle
        GameMode.FbLogin -> R.string.login_with_facebook
        else -> throw IllegalArgumentException("No menu subtitle for $this")
    }
}

fun GameMode.isClassicMode(): Boolean =
    when (this) {
        GameMode.Back, GameMode.Mute, GameMode.Swipe -> true
        // For example, Tetris counts as classic here, with the title menu_mode_points and the
        // subtitle menu_mode_tetris_subtitle.
        GameMode.Classic, GameMode.Dynamic, GameMode.Tetris -> true
        else -> false
    }
