/*
 * Referrer-id filter where an empty set skips its check and both checks must pass.
 */
package com.talvotix.sdk.model.internal

data class ReferrerLimits(
    val includeIds: Set<String>,
    val excludeIds: Set<String>,
)

/**
 * A null id is rejected by a non-empty includeIds and accepted by excludeIds.
 */
internal fun ReferrerLimits.isCorresponds(id: String?): Boolean {
    val includeIds = includeIds.isEmpty() || id in includeIds
    val excludeIds = excludeIds.isEmpty() || id !in excludeIds

    return includeIds && excludeIds
}
