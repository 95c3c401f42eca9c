/*
 * Alert creative holding a language, an optional title, a message, two button labels and
 * attributes.
 */
package com.obnenor.gandalf.model.internal

internal data class SystemAlertCreative(
    val language: String,
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    val actionBtn: String,
    val attributes: Map<String, Any>
) : Creative()
