package com.obnenor.numberama.menu

/**
 * The menu's mode slots in the order the remote config lists them (FeaturesRepository.gameTypes);
 * EXTRA is the slot for the no-ads offer or the login option, listed remotely as "promo".
 */
enum class GameType {
    CLASSIC, DYNAMIC, SURVIVAL, EXTRA
}
