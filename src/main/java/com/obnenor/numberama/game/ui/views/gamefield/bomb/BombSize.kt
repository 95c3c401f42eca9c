package com.obnenor.numberama.game.ui.views.gamefield.bomb

/**
 * The bomb's blast area: [cells] is how far it reaches from its anchor cell (LARGE covers 3x3,
 * SMALL one cell).
 */
enum class BombSize(val cells: Int) {
    LARGE(2),
    SMALL(1),
}
