package app.league

/**
 * Holds one game mode's claimed and still unclaimed points.
 */
class ModePointsState {
    var accumulatedPoints: Int = 0
    var currentPoints: Int = 0
}
