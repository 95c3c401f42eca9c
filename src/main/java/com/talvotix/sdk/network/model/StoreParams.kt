/*
 * Pairs a model name with a list of objects to store.
 */
package com.talvotix.sdk.network.model

data class StoreParams(
    val model: String,
    val objects: List<Any>
)
