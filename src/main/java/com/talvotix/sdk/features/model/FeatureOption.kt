package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Conditional option of a feature configuration
 * @property value Value of the option
 * @property trigger Conditions of the option
 */
@Keep
data class FeatureOption(
    @SerializedName("value")
    var value: Any?,

    @SerializedName("trigger")
    var trigger: FeatureTrigger = FeatureTrigger()
)
