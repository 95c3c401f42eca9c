package app.overlay

/** A present view first flies to the header (and scales), then bounces; the view's tag holds the step. */
enum class PresentAnimationStep {
    TRANSLATE_AND_SCALE, BOUNCE
}
