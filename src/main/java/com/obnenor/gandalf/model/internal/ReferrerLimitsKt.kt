/*
 * Matches a referrer against ReferrerLimits; a null referrer fails a non-empty include set but
 * passes excludes.
 */
package com.obnenor.gandalf.model.internal

internal fun ReferrerLimits.isCorresponds(referrer: String?): Boolean {
    return (includeIds.isEmpty() || (referrer in includeIds))
            && (excludeIds.isEmpty() || (referrer !in excludeIds))
}
