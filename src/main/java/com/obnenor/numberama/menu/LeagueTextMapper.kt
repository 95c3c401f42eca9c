/*
 * Maps each league tier to its display name, its name string resource, and the asset paths of its
 * icon, leaderboard background and main menu background, all as plain when expressions. The
 * LeagueTextMapper object forwards to these extensions for callers that use it instead.
 */
package com.obnenor.numberama.menu

import com.obnenor.numberama.R
import app.league.LeagueTier

/**
 * Returns fixed English literals rather than resources; leagueNameResId is the resource-backed
 * counterpart. There is no else branch, so every tier must be listed here for this to compile.
 */
fun LeagueTier.leagueName(): String = when (this) {
    LeagueTier.tier0 -> "Numberzilla League"
    LeagueTier.tier1 -> "Ghost League"
    LeagueTier.tier2 -> "Avocado League"
    LeagueTier.tier3 -> "Watermelon League"
    LeagueTier.tier4 -> "Coffee League"
    LeagueTier.tier5 -> "Croissant League"
    LeagueTier.tier6 -> "Pepper League"
    LeagueTier.tier7 -> "Eggplant League"
    LeagueTier.tier8 -> "Sausage League"
    LeagueTier.tier9 -> "Egg League"
}

fun LeagueTier.leagueIconPath(): String = when (this) {
    // Paths are relative asset names. The file names do not always follow the league name: tier1
    // uses spirit and tier6 uses chili. When renaming, look up the file, not the league.
    LeagueTier.tier0 -> "league_icons/nbxl_icon.json"
    LeagueTier.tier1 -> "league_icons/spirit_icon.json"
    LeagueTier.tier2 -> "league_icons/avocado_icon.json"
    LeagueTier.tier3 -> "league_icons/watermelon_icon.json"
    LeagueTier.tier4 -> "league_icons/coffee_icon.json"
    LeagueTier.tier5 -> "league_icons/croissant_icon.json"
    LeagueTier.tier6 -> "league_icons/chili_icon.json"
    LeagueTier.tier7 -> "league_icons/eggplant_icon.json"
    LeagueTier.tier8 -> "league_icons/sausage_icon.json"
    LeagueTier.tier9 -> "league_icons/eggs_icon.json"
}

fun LeagueTier.leagueBackgroundPath(): String = when (this) {
    // Here tier1 again uses spirit, while tier6 uses pepper, unlike its icon.
    LeagueTier.tier0 -> "leaderboard_bg/leaderboard_friends_numberzilla.json"
    LeagueTier.tier1 -> "leaderboard_bg/leaderboard_friends_spirit.json"
    LeagueTier.tier2 -> "leaderboard_bg/leaderboard_friends_avocado.json"
    LeagueTier.tier3 -> "leaderboard_bg/leaderboard_friends_watermelon.json"
    LeagueTier.tier4 -> "leaderboard_bg/leaderboard_friends_coffee.json"
    LeagueTier.tier5 -> "leaderboard_bg/leaderboard_friends_croissant.json"
    LeagueTier.tier6 -> "leaderboard_bg/leaderboard_friends_pepper.json"
    LeagueTier.tier7 -> "leaderboard_bg/leaderboard_friends_eggplant.json"
    LeagueTier.tier8 -> "leaderboard_bg/leaderboard_friends_sausage.json"
    LeagueTier.tier9 -> "leaderboard_bg/leaderboard_friends_eggs.json"
}

// Picks the name resource by the tier's number, not by the enum constant
@Suppress("MagicNumber")
fun LeagueTier.leagueNameResId(): Int = when (this.number) {
    // Numbers 1 to 9 map one step up, so number 3 gives league_name_4. Zero, negatives and
    // anything above 9 fall to league_name_0, and league_name_1 is never returned.
    1 -> R.string.league_name_2
    2 -> R.string.league_name_3
    3 -> R.string.league_name_4
    4 -> R.string.league_name_5
    5 -> R.string.league_name_6
    6 -> R.string.league_name_7
    7 -> R.string.league_name_8
    8 -> R.string.league_name_9
    9 -> R.string.league_name_10
    else -> R.string.league_name_0
}

fun LeagueTier.menuBackgroundPath(): String = when (this) {
    // Main menu backgrounds follow the same per-tier naming as the leaderboard ones, with nbzl for
    // tier0.
    LeagueTier.tier0 -> "menu_bg/main_screen_nbzl.json"
    LeagueTier.tier1 -> "menu_bg/main_screen_spirit.json"
    LeagueTier.tier2 -> "menu_bg/main_screen_avocado.json"
    LeagueTier.tier3 -> "menu_bg/main_screen_watermelon.json"
    LeagueTier.tier4 -> "menu_bg/main_screen_coffee.json"
    LeagueTier.tier5 -> "menu_bg/main_screen_croissant.json"
    LeagueTier.tier6 -> "menu_bg/main_screen_pepper.json"
    LeagueTier.tier7 -> "menu_bg/main_screen_eggplant.json"
    LeagueTier.tier8 -> "menu_bg/main_screen_sausage.json"
    LeagueTier.tier9 -> "menu_bg/main_screen_eggs.json"
}

/**
 * The mappings above for callers that name them through LeagueTextMapper. The leaderboard has one
 * background file a tier, used for the full-size layouts as well.
 */
object LeagueTextMapper {
    /**
     * Each function only delegates, so changing a mapping above changes these results too.
     */
    fun leagueNameResId(tier: LeagueTier) = tier.leagueNameResId()
    fun leagueIconPath(tier: LeagueTier) = tier.leagueIconPath()
    fun leaderboardBgAnimation(tier: LeagueTier) = tier.leagueBackgroundPath()
    fun leaderboardFullBgAnimation(tier: LeagueTier) = tier.leagueBackgroundPath()
}
