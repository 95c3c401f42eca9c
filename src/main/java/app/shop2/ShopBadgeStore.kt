/*
 * Wraps app preferences and exposes the shop badge flag, which defaults to false.
 */
package app.shop2

import preferences.AppPreferences

import javax.inject.Inject

class ShopBadgeStore @Inject constructor(
    val prefs: AppPreferences
) {
    val shopBadgeInGame = prefs.getBoolean("shop_badge_in_game", false)
}
