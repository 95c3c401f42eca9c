package com.obnenor.numberama.game.ui.views.hints

/**
 * Callbacks of the reward animations that fly tools to their buttons. A tool reaching its button
 * bounces the button's image, the end of its flight bounces the badge; refill hints show nothing
 * unless a listener overrides them.
 */
interface HintListener : CallbackListener {
    fun hintsImageBounce() {}
    fun hintsBadgeBounce() {}
    fun undosImageBounce() {}
    fun undosBadgeBounce() {}
    fun bombsImageBounce() {}
    fun bombsBadgeBounce() {}
    fun swapsImageBounce() {}
    fun swapsBadgeBounce() {}
    fun addImageBounce() {}
    fun addBadgeBounce() {}
    fun onFallingFinished() {}
    fun onAnimationComplete() {}

    fun onHintReachedBottom() = hintsImageBounce()
    fun onHintsAnimationEnd() = hintsBadgeBounce()
    fun onUndoReachedBottom() = undosImageBounce()
    fun onUndosAnimationEnd() = undosBadgeBounce()
    fun onBombReachedBottom() = bombsImageBounce()
    fun onBombsAnimationEnd() = bombsBadgeBounce()
    fun onSwapReachedBottom() = swapsImageBounce()
    fun onSwapsAnimationEnd() = swapsBadgeBounce()
    fun onAddNumberReachedBottom() = addImageBounce()
    fun onAddNumbersAnimationEnd() = addBadgeBounce()

    fun onAllRewardsAnimationEnd() {
        onFallingFinished()
        onAnimationComplete()
    }

    /** The completion signal, given when a caller's own animation around the rewards is over. */
    override fun invoke() = onAnimationComplete()

    fun showHintRefill() {}
    fun showUndoRefill() {}
    fun showBombRefill() {}
    fun showSwapRefill() {}
    fun showAddRefill() {}
    fun hideHintRefill() {}
    fun hideUndoRefill() {}
    fun hideBombRefill() {}
    fun hideSwapRefill() {}
    fun hideAddRefill() {}
}
