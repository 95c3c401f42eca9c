package com.talvotix.sdk.features.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Feature configuration
 * @property defaultValue Default value of the feature
 * @property options List of conditional options
 */
@Keep
data class FeatureConfig(
    @SerializedName("default")
    var defaultValue: Any?,

    @SerializedName("options")
    var options: List<FeatureOption> = emptyList()
) {
    /** For gson: a feature that lists no options (the bundled default config) keeps the empty list. */
    constructor() : this(null)
}
