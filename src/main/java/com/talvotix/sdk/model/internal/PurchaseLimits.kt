/*
 * Purchase-set filter with four rule sets, each skipped when empty, that must all pass for
 * isCorresponds to return true.
 */
package com.talvotix.sdk.model.internal

data class PurchaseLimits(
    val excludeIfAll: Set<String>,
    val excludeIfAny: Set<String>,
    val includeIfAll: Set<String>,
    val includeIfAny: Set<String>,
)

/**
 * Example: includeIfAny {a,b}, excludeIfAll {c,d} and purchases {a,c} give true, because a matches
 * and d is missing.
 */
internal fun PurchaseLimits.isCorresponds(purchases: Set<String>): Boolean {
    val includeIfAll = includeIfAll.isEmpty() || purchases.containsAll(includeIfAll)
    val includeIfAny = includeIfAny.isEmpty() || includeIfAny.any { purchases.contains(it) }
    val excludeIfAll = excludeIfAll.isEmpty() || !purchases.containsAll(excludeIfAll)
    val excludeIfAny = excludeIfAny.isEmpty() || !excludeIfAny.any { purchases.contains(it) }

    return includeIfAll && includeIfAny && excludeIfAll && excludeIfAny
}
