package com.talvotix.sdk.analytics.model

data class LevelStateInfo(
    var mode: String?,
    var maxLevel: Int?,
    var level: Int?
) {

    /** The level reached now in the game in play. */
    fun setLevel(level: Int) {
        this.level = level
    }

    /** Keeps the highest level reached: a lower one leaves it. */
    fun setMaxLevel(level: Int) {
        maxLevel = maxOf(maxLevel ?: level, level)
    }

    companion object {
        /**
         * Each call builds a new instance, so mutating one never affects another.
         */
        fun emptyState() = LevelStateInfo(null, null, null)
    }
}
