package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CreativeBackground

/**
 * Class representing image creative.
 * @property portrait Portrait image of the creative. Can be null.
 * @property landscape Landscape image of the creative. Can be null.
 * @property background Background of the creative. Can be null.
 * @property showButtonTimeout Timeout after which the button is shown.
 */
data class ImageCreative(
    val portrait: String? = null,
    val landscape: String? = null,
    val background: CreativeBackground?,
    val showButtonTimeout: Int,
    override val attributes: Map<String, Any>
) : Creative()
