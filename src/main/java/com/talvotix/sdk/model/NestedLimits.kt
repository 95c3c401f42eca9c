/*
 * Four optional caps of one limit group; a field is null when its key was absent.
 */
package com.talvotix.sdk.model

data class NestedLimits(
    val global: Int?,
    val session: Int?,
    val daily: Int?,
    val activation: Int?
)
