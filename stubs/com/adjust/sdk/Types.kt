// Stand-ins for the small value and listener types of the Adjust SDK (com.adjust.sdk) that the app
// uses; the real SDK is not available here.
package com.adjust.sdk

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS }

class AdjustAttribution {
    @JvmField var network: String? = null
    @JvmField var campaign: String? = null
    @JvmField var adgroup: String? = null
    @JvmField var adid: String? = null
}

class AdjustEvent(val eventToken: String)

class AdjustAdRevenue(val source: String) {
    fun setRevenue(revenue: Double, currency: String) {}
    fun setAdRevenueNetwork(network: String?) {}
    fun setAdRevenueUnit(unit: String?) {}
    fun setAdRevenuePlacement(placement: String?) {}
}

class AdjustThirdPartySharing(val isEnabled: Boolean?) {
    fun addGranularOption(partnerName: String, key: String, value: String) {}
}
