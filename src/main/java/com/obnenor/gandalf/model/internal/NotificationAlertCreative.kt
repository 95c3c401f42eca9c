/*
 * Alert creative that needs a message and a close button, while its title can be null.
 */
package com.obnenor.gandalf.model.internal

data class NotificationAlertCreative(
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    val attributes: Map<String, Any>
) : Creative()
