/*
 * An id-and-name pair with value equality, constructible only inside this module.
 */
package com.obnenor.gandalf.model

data class ChildCampaign internal constructor(
    val id: String,
    val name: String
)
