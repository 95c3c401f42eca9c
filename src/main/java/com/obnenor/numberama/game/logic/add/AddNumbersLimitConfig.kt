package com.obnenor.numberama.game.logic.add

import androidx.annotation.Keep
import t7.c

/**
 * Both flags are nullable, so callers must handle null as well as true and false.
 */
@Keep
data class AddNumbersLimitConfig(
        @c("classic") val isClassicLimited: Boolean?,
        @c("dynamic") val isDynamicLimited: Boolean?
)
