/*
 * Holds the texts of a system alert, where only the title may be omitted, plus attributes.
 */
package com.talvotix.sdk.model.internal

data class SystemAlertCreative(
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    val actionBtn: String,
    override val attributes: Map<String, Any>
) : Creative()
