package gamefield.view

import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView

/**
 * Runnable that scrolls forward so the given position ends up in the middle of the view.
 */
class ScrollToColumnRunnable(
    val view: ClassicGameFieldView,
    val column: Int,
) : Runnable {
    override fun run() {
        // Subtracting half the view height puts the cell at the vertical middle.
        val target = view.getCellY(column) - view.height / 2
        val controller = view.overScrollController
        // Only scrolls forward; a target at or above the current pending offset is ignored.
        if (target > controller.pendingOffset) {
            controller.scrollTo(target, 900)
        }
    }
}
