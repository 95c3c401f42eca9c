// Stand-in for the Adjust SDK (not available here): tracking calls send nothing.
package com.adjust.sdk

object Adjust {
    @JvmStatic fun trackAdRevenue(adRevenue: AdjustAdRevenue) {}
}
