/*
 * Event naming which ScoreSource changed the points. Equality and hash use type alone, and
 * toString prints it under the name PointsUiChange.
 */
package app.game2

import points.ScoreSource

class PointsChangeEvent(val type: ScoreSource) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointsChangeEvent) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "PointsUiChange(type=$type)"
    }
}
