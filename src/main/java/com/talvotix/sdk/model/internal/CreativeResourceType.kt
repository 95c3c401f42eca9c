/*
 * Formats a CreativeResource URL can point to: image, Lottie or compressed Lottie.
 */
package com.talvotix.sdk.model.internal

enum class CreativeResourceType {

    IMAGE,
    LOTTIE,
    COMPRESSED_LOTTIE

}
