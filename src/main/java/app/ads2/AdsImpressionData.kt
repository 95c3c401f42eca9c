package app.ads2

// Platform and currency are fixed; they still take part in equals, hashCode and toString.
data class AdsImpressionData private constructor(
    val platform: String,
    val sourceNetwork: String,
    val adFormat: String,
    val adUnitName: String,
    val currency: String,
    val revenue: Double,
    val adUnitId: String,
    val placement: String?
) {
    /**
     * The public constructor always sets platform to "AppLovin" and currency to "USD". Callers
     * pass only the remaining six fields.
     */
    constructor(
        sourceNetwork: String,
        adFormat: String,
        adUnitName: String,
        revenue: Double,
        adUnitId: String,
        placement: String?
    ) : this("AppLovin", sourceNetwork, adFormat, adUnitName, "USD", revenue, adUnitId, placement)
}
