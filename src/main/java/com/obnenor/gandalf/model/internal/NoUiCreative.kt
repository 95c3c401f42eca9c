/*
 * Creative built for type no_ui, holding only attributes.
 */
package com.obnenor.gandalf.model.internal

data class NoUiCreative(
    val attributes: Map<String, Any>
) : Creative()
