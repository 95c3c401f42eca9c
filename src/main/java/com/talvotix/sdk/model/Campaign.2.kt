package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

/**
 * Absent texts become empty strings and absent attributes an empty map.
 */
internal val CardCreativeModel.cardCreative: CardCreative
    get() = CardCreative(
        title = this.info.title ?: "",
        description = this.info.text ?: "",
        resource = getResource(this.info),
        confirmButton = this.info.actionBtn ?: "",
        closeButton = this.info.closeBtn ?: "",
        attributes = this.info.attributes ?: mapOf()
    )

/**
 * Priority: Lottie, then compressed Lottie, then image; an image with an empty URL if none is set.
 */
private fun getResource(info: CardCreativeInfo): CreativeResource = when {
    info.lottieUrl != null -> CreativeResource(
        CreativeResourceType.LOTTIE,
        info.lottieUrl!!
    )

    info.compressedLottieUrl != null -> CreativeResource(
        CreativeResourceType.COMPRESSED_LOTTIE,
        info.compressedLottieUrl!!
    )

    else -> CreativeResource(
        CreativeResourceType.IMAGE,
        info.imageUrl ?: ""
    )
}
