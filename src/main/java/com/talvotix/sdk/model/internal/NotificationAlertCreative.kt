/*
 * Alert creative data: optional title, required message and close-button text, plus attributes.
 */
package com.talvotix.sdk.model.internal

data class NotificationAlertCreative(
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    override val attributes: Map<String, Any>
) : Creative()
