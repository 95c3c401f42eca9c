package com.obnenor.gandalf.model.internal

import hi.c_2

internal enum class BannerPosition {
    /**
     * Annotation strings give each constant its lowercase value.
     */
    @c_2("top")
    TOP,

    @c_2("bottom")
    BOTTOM
}
