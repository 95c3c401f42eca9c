package com.obnenor.numberama.settings

/**
 * Where "contact us" was chosen; it goes into the feedback mail's subject.
 */
enum class ContactUsTarget {
    RATE_REVIEW, SETTINGS
}

typealias ContactUsSource = ContactUsTarget
