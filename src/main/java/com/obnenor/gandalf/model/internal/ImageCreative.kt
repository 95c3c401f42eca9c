/*
 * Image creative with optional portrait and landscape sources, attributes, a background and a
 * button timeout.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeBackground

internal data class ImageCreative(
    val showButtonTimeout: Int,
    val portrait: String? = null,
    val landscape: String? = null,
    val attributes: Map<String, Any>,
    val background: CreativeBackground?
) : Creative()
