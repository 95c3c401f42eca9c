/*
 * Four purchase-identifier sets, checked together by the isCorresponds extension.
 */
package com.obnenor.gandalf.model.internal

internal data class PurchaseLimits(
    val excludeIfAll: Set<String>,
    val excludeIfAny: Set<String>,
    val includeIfAll: Set<String>,
    val includeIfAny: Set<String>
)
