// Stand-in for AppLovin MAX (not available here): the loaded ad the SDK reports to its listeners.
package com.applovin.mediation

interface MaxAd {
    val adUnitId: String
    val format: MaxAdFormat
    val networkName: String
    val revenue: Double
    val revenuePrecision: String
    val placement: String?
}
