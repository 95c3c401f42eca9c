package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import t7.c

/**
 * Conditional option of a feature configuration
 * @property value Value of the option
 * @property trigger Conditions of the option
 */
@Keep
data class FeatureOption(
    @c("value")
    var value: Any?,

    @c("trigger")
    var trigger: FeatureTrigger = FeatureTrigger()
)
