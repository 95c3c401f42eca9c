package com.talvotix.sdk.model

import t7.c

/**
 * Both bounds stay null until set; values are kept as raw strings.
 */
class VersionLimit {
    @c("from")
    var versionFrom: String? = null
    @c("to")
    var versionTo: String? = null
}
