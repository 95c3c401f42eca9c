package app.ui.tutorial

/**
 * The hand animation TutorialHandView plays (its asset file), its movement fractions and how far
 * left of the start point the hand image is placed.
 */
data class HandAnimParams(
    val fileName: String,
    val fractions: HandAnimationFractions,
    val marginLeft: Int
)
