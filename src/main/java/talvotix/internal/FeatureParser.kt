package talvotix.internal

import com.talvotix.sdk.features.model.FeatureConfig

/** Keeps the features of a context whose config came through parsing (gson may leave nulls). */
internal object FeatureParser {
    fun parse(features: Map<String, FeatureConfig?>): Map<String, FeatureConfig> =
        features.filterValues { it != null }.mapValues { it.value!! }
}
