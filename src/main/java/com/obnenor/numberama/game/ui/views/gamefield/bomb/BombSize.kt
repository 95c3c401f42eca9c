package com.obnenor.numberama.game.ui.views.gamefield.bomb

/**
 * The bomb's blast area on the field: LARGE is the default, SMALL the smaller area.
 */
enum class BombSize {
    LARGE,
    SMALL,
}
