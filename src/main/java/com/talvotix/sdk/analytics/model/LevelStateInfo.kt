/*
 * Mutable level state where mode, maxLevel and level may each be null.
 */
package com.talvotix.sdk.analytics.model

data class LevelStateInfo(
    var mode: String?,
    var maxLevel: Int?,
    var level: Int?
) {

    companion object {
        /**
         * Builds a new instance on each call, so changes to one result never reach another.
         */
        fun emptyState() = LevelStateInfo(null, null, null)
    }
}
