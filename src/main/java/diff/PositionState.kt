package diff

/**
 * A cell's animation state as the animation controller reads it from its store: the move, the
 * crossed-out (line) progress and the emptied progress, in AnimatedElementState's order.
 */
typealias PositionState = AnimatedElementState
