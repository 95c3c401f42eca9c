package app.ui.tutorial

/**
 * Where in the hand animation (0..1 of its run) the hand starts moving to the end point, arrives,
 * starts back and is back: TutorialHandView ramps the offset up between the first two and down
 * between the last two, so each pair must differ.
 */
class HandAnimationFractions(
    val startFraction: Float = 0.1f,
    val middleStartFraction: Float = 0.3f,
    val middleEndFraction: Float = 0.6f,
    val endFraction: Float = 0.8f
)
