package app.animation

internal class CompositionListener(
    private val owner: LineRemovalAnimator
) : w.o_2<w.e> {
    /**
     * Stores the loaded composition, then recomputes the scale, which needs it.
     */
    override fun onResult(result: w.e) {
        owner.lineRemovalComposition = result
        owner.updateScale()
    }
}
