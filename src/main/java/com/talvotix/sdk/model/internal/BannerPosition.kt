package com.talvotix.sdk.model.internal

import t7.c

/**
 * Only two placements exist, so a when expression over this needs no else branch.
 */
internal enum class BannerPosition {
    @c("top") TOP,
    @c("bottom") BOTTOM
}
