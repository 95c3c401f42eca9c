/*
 * Tests a purchase set against PurchaseLimits; each non-empty rule must pass and empty rules are
 * skipped.
 */
package com.obnenor.gandalf.model.internal

internal fun PurchaseLimits.isCorresponds(purchases: Set<String>): Boolean {
    // Example: with excludeIfAll {a, b}, purchases {a} pass but {a, b} fail.
    return (includeIfAll.isEmpty() || purchases.containsAll(includeIfAll))
            && (includeIfAny.isEmpty() || includeIfAny.any { purchases.contains(it) })
            && (excludeIfAll.isEmpty() || purchases.containsAll(excludeIfAll).not())
            && (excludeIfAny.isEmpty() || excludeIfAny.any { purchases.contains(it) }.not())
}
