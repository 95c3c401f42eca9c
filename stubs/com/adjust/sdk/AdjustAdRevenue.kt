// Stand-in for the Adjust SDK (not available here): an ad revenue record.
package com.adjust.sdk

class AdjustAdRevenue(val source: String) {
    fun setRevenue(revenue: Double, currency: String) {}
    fun setAdRevenueNetwork(network: String) {}
    fun setAdRevenueUnit(unit: String) {}
    fun setAdRevenuePlacement(placement: String) {}
}
