package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import t7.c

/**
 * Feature configuration
 * @property defaultValue Default value of the feature
 * @property options List of conditional options
 */
@Keep
data class FeatureConfig(
    @c("default")
    var defaultValue: Any?,

    @c("options")
    var options: List<FeatureOption> = emptyList()
)
