/*
 * Include and exclude referrer-ID sets, checked by the isCorresponds extension.
 */
package com.obnenor.gandalf.model.internal

internal data class ReferrerLimits(
    val includeIds: Set<String>,
    val excludeIds: Set<String>
)
