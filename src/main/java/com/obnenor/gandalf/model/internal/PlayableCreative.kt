/*
 * Creative variant holding a URL, an attributes map, an optional background and a button timeout.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeBackground

internal data class PlayableCreative(
    val showButtonTimeout: Int,
    val url: String,
    val attributes: Map<String, Any>,
    val background: CreativeBackground?
) : Creative()
