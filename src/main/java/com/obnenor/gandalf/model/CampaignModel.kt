package com.obnenor.gandalf.model

import kotlin.math.roundToLong

val Double.Companion.EMPTY: Double
    get() = 0.0

/**
 * Converts seconds to milliseconds with rounding: 1.5 gives 1500, and 0.0004 gives 0.
 */
val Double.toMillis: Long
    get() = this.times(1000).roundToLong()
