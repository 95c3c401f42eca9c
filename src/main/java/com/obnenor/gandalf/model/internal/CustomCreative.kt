/*
 * Creative that names a screen by id and carries attributes.
 */
package com.obnenor.gandalf.model.internal

data class CustomCreative(
    val screenId: String,
    val attributes: Map<String, Any>
) : Creative()
