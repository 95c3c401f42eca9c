/*
 * A Creative subtype holding a content URL, an optional background, a button timeout and
 * attributes.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CreativeBackground

data class BundleCreative(
        val url: String,
        val background: CreativeBackground?,
        val showButtonTimeout: Int,
        override val attributes: Map<String, Any>
) :Creative()
